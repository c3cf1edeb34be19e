// Stand-in for the FontTextView of the font-awesome library, which no registry here serves: a plain
// TextView that shows its text as it is, without the icon font.
package info.androidhive.fontawesome

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class FontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
