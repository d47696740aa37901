/*
 * Shows an image loaded with Picasso, fetched lazily from Koin, from a URI string, with rounded
 * corners when the view's styled attribute sets a radius. setImageUri is the entry point, and the
 * transformation chosen at construction applies to every load.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import no.valtenor.filemail.app.R
import org.koin.core.KoinComponent

class BindingImageView : AppCompatImageView, KoinComponent {

	private val imageLoader = getKoin().rootScope.inject<Picasso>()

	private var imageUri: Uri? = null
	private var imageTransformation: Transformation? = null

	constructor(context: Context) : super(context) {
		init(null)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(attrs)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(attrs)
	}

	private fun init(attrs: AttributeSet?) {
		attrs ?: return
		context.obtainStyledAttributes(attrs, R.styleable.BindingImageView).apply {
			// Rounded corners apply only when the attribute is present; without it, no
			// transformation is added.
			if (hasValue(0)) {
				val cornerRadius = getDimensionPixelSize(0, 0)
				imageTransformation = RoundedCornersTransformation(cornerRadius, 0)
			}
			recycle()
		}
	}

	fun setImageUri(uri: String?) {
		when {
			uri.isNullOrEmpty() -> {
				imageUri = null
				setImageDrawable(null)
			}
			// Setting the URI that is already shown returns early, so the image is not loaded
			// again.
			uri == imageUri?.toString() -> return
			else -> {
				imageUri = Uri.parse(uri)
				imageLoader.value.load(imageUri).centerCrop().fit().apply {
					imageTransformation?.let {
						transform(it)
					}
				}.into(this)
			}
		}
	}
}
