/*
 * Builds a vertical field from the gb_text_field layout and keeps direct references to its child
 * views for the style to work on. The style, a GBUITextFieldStyle bound to this field, is applied
 * in three steps: layout, look, then the active state. The field also records the margins its
 * parent first gives it, and these stay available after the style changes the live margins, so
 * they can be put back. isError, the text property and hasOneLineDisplay expose the field's
 * condition to states and styles.
 */
package com.obvizo.gbuikit.components.textfield

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obvizo.gbuikit.R
import com.obvizo.gbuikit.components.shadow.externalshadow.GBUIExternalShadow
import com.obvizo.gbuikit.components.textfield.styles.GBUIDefaultTextFieldStyle
import com.obvizo.gbuikit.components.textfield.styles.GBUITextFieldStyle
import com.obvizo.gbuikit.components.textfield.views.GBUITextFieldBackground
import com.obvizo.gbuikit.components.textfield.views.GBUITextFieldInput
import com.obvizo.gbuikit.components.textfield.views.GBUITextFieldTextView
import com.obvizo.gbuikit.styles.GBUIFieldStyle

/**
 * A text field styled by its GBUITextFieldStyle. It applies the style's state that holds now
 * whenever its focus, text, enabled or isError change.
 */
class GBUITextField : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Kotlin runs init blocks and property initializers in textual order, so this inflate must
     * stay above the findViewById properties below, or they would find nothing.
     */
    init {
        orientation = VERTICAL
        inflate(context, R.layout.gb_text_field, this)
    }

    val titleOutView: GBUITextFieldTextView = findViewById(R.id.titleOutView)
    val externalShadowView: GBUIExternalShadow = findViewById(R.id.externalShadowView)
    val borderBackgroundView: GBUITextFieldBackground = findViewById(R.id.borderBackgroundView)
    val editText: GBUITextFieldInput = findViewById(R.id.editText)
    val leftIndicator: ImageView = findViewById(R.id.leftIndicator)
    val baseEditText: RelativeLayout = findViewById(R.id.baseEditText)
    val titleInView: TextView = findViewById(R.id.titleInView)
    val simpleEditText: EditText = findViewById(R.id.simpleEditText)
    val animatedHint: GBUITextFieldTextView = findViewById(R.id.animatedHint)
    /**
     * hintView is a second name for animatedHint, not a separate view.
     */
    val hintView: GBUITextFieldTextView = animatedHint
    val rightIndicator: ImageView = findViewById(R.id.rightIndicator)
    val bottomContainer: LinearLayout = findViewById(R.id.bottomContainer)
    val helperView: GBUITextFieldTextView = findViewById(R.id.helperView)
    val charCounterView: GBUITextFieldTextView = findViewById(R.id.charCounterView)

    // The margins the parent first gives the field, before the external shadow shrinks them.
    var originalLeftMargin: Int? = null
    var originalTopMargin: Int? = null
    var originalRightMargin: Int? = null
    var originalBottomMargin: Int? = null

    /**
     * Each assignment of true reapplies the state and starts the shake again, even if the field is
     * already in error; false only reapplies the state.
     */
    var isError: Boolean = false
        set(value) {
            field = value
            applyState()
            if (value) style.getErrorAnimation().start()
        }

    val text: String
        get() = simpleEditText.text.toString()

    /**
     * A property initializer does not run its setter, so the init block below calls applyStyle to
     * apply this default style.
     */
    var style: GBUITextFieldStyle = GBUIDefaultTextFieldStyle(this, GBUIFieldStyle())
        set(value) {
            field = value
            applyStyle()
        }

    init {
        // Any focus change, gained or lost, picks the state again.
        simpleEditText.setOnFocusChangeListener { _, _ -> applyState() }
        simpleEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit, so the first character typed or the last one deleted
                // can move the field between its empty and filled states; requestHintUpdate then
                // lets the style refresh the hint.
                applyState()
                style.requestHintUpdate()
            }
        })
        applyStyle()
    }

    /**
     * True only when the input is limited to exactly one line.
     */
    fun hasOneLineDisplay(): Boolean = simpleEditText.maxLines == 1

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // super.setEnabled runs first because the states read the field's own isEnabled. The inner
        // EditText is enabled separately, since a parent's enabled flag does not pass to its
        // children.
        simpleEditText.isEnabled = enabled
        applyState()
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Only the first MarginLayoutParams is recorded. Later calls leave the recorded originals
        // intact, so margins changed afterwards can be restored from them. Params without margins
        // are never recorded, and the fields stay null.
        if (originalLeftMargin == null && params is MarginLayoutParams) {
            originalLeftMargin = params.leftMargin
            originalTopMargin = params.topMargin
            originalRightMargin = params.rightMargin
            originalBottomMargin = params.bottomMargin
        }
        super.setLayoutParams(params)
    }

    private fun applyStyle() {
        // Layout comes before look, and the state comes last, so the active state's values are
        // applied on top of the base style.
        style.initLayout()
        style.initStyle()
        applyState()
    }

    private fun applyState() {
        // States are tried in getStates order and the first active one wins; if none is active,
        // nothing is restyled.
        style.getStates().firstOrNull { it.isActive() }?.applyStyle()
    }
}
