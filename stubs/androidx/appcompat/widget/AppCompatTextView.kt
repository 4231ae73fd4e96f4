// Stand-in for androidx.appcompat's AppCompatTextView, which no registry reached here serves:
// only the constructor that GBUITextView calls, over the platform TextView.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Only adds TextView, unlike the real class, which also applies compat tinting and text handling.
 */
open class AppCompatTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    TextView(context, attrs, defStyleAttr)
