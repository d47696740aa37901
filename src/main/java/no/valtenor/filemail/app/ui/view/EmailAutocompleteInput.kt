/*
 * Turns typed recipient text into e-mail chips and exposes the resulting list for two-way data
 * binding. A TextWatcher splits the text at tokenizer characters and, when a token has been added
 * or removed, checks every token as an e-mail. It then rebuilds currentRawValue and sets it as
 * text, which re-enters the watcher to lay ImageSpan chips over each token and update emails. Text
 * after the last separator is published in untokenizedInput, which drives autocomplete filtering
 * and the token limit, and invalid or duplicate input is undone by resetting the text to
 * currentRawValue.
 */
package no.valtenor.filemail.app.ui.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.Patterns
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.material.chip.ChipDrawable
import kotlin.ranges.IntRange
import no.valtenor.filemail.app.R
import no.valtenor.filemail.app.model.dto.ContactDto

/**
 * Autocomplete input that splits the typed e-mail addresses at space, comma or
 * semicolon and shows each of them as a chip in an [ImageSpan].
 */
@BindingMethods(
    BindingMethod(
        type = EmailAutocompleteInput::class,
        attribute = "emailsAttrChanged",
        method = "setEmailsListener"
    )
)
@InverseBindingMethods(
    InverseBindingMethod(type = EmailAutocompleteInput::class, attribute = "emails", method = "getEmails")
)
class EmailAutocompleteInput : AppCompatAutoCompleteTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val tokenizers: List<Char> = listOf(' ', ',', ';')
    private val filterCharsCountThreshold: Int = 2

    /**
     * The setter ignores order and notifies the binding only when the size differs or some element
     * is missing, so replacing [a, b] with [b, a] triggers nothing.
     */
    var emails = arrayListOf<String>()
        set(value) {
            if (field.size == value.size && field.containsAll(value)) {
                return
            }
            field = value
            emailsListener?.onChange()
        }

    var tokenLimit: Int = 0

    private var tokenSpacingPx = 0

    var emailsListener: InverseBindingListener? = null
    
    private val currentSpans = arrayListOf<ImageSpan>()
    /**
     * Holds the accepted tokens joined by single spaces plus a trailing space, or is empty; every
     * revert restores exactly this text.
     */
    private var currentRawValue = ""

    // Text typed after the last token
    val untokenizedInput = MutableLiveData<String>()

    override fun performFiltering(
        unused: CharSequence?,
        keyCode: Int
    ) {
        // Filters on the text after the last separator rather than the whole field, so suggestions
        // match only the address being typed.
        super.performFiltering(untokenizedInput.value, keyCode)
    }

    /**
     * Suggestions start once that tail has at least two characters, so "jo" filters but "j" does
     * not.
     */
    override fun enoughToFilter(): Boolean = (untokenizedInput.value?.length ?: 0) >= filterCharsCountThreshold

    init {
        tokenSpacingPx = resources.getDimensionPixelSize(R.dimen.token_spacing)

        addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    return
                }

                val tokenizedString = tokenizeString(s.toString())
                val tokenCount = tokenizedString.groupingBy { it.first }.eachCount()

                if (tokenCount.values.any { it > 1 }) {
                    text = SpannableStringBuilder(currentRawValue)
                    return
                }

                // Text was set from currentRawValue, so only the chips need updating
                if (s.toString() == currentRawValue) {
                    setupSpans(s, tokenizedString)
                    return
                } else if (tokenizedString.size != currentSpans.size) {
                    // Check that every token is a valid e-mail
                    for (token in tokenizedString) {
                        // This branch runs only when the token count differs from the chip count,
                        // that is, when a token was completed or removed; one bad token rejects
                        // the whole edit.
                        if (!Patterns.EMAIL_ADDRESS.matcher(token.first.trim()).matches()) {
                            text = SpannableStringBuilder(currentRawValue)
                            return
                        }
                    }

                    // Current string has word, separated by space/comma
                    currentRawValue = tokenizedString.joinToString(" ") { it.first }
                    if (currentRawValue.isNotEmpty()) {
                        currentRawValue += " "
                    }

                    // Triggers afterTextChanged again, which then sets up the chips
                    text = SpannableStringBuilder(currentRawValue)

                } else {
                    // Text was cleared, so the chip spans are dropped
                    if (s.isBlank()) {
                        currentSpans.forEach { s.removeSpan(it) }
                        currentSpans.clear()
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    untokenizedInput.value = if (s.length > currentRawValue.length) s.toString().substring(currentRawValue.length) else ""
                }
            }
        })

        onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val contact = parent?.adapter?.getItem(position) as ContactDto?
            if (contact != null) {
                setText("${currentRawValue}${contact.email} ")
            }
        }

        /**
         * Blocks further input once the token limit is reached
         */
        untokenizedInput.observeForever(object : Observer<String> {
            override fun onChanged(t: String) {
                if (tokenLimit > 0) {
                    val currentHeaderLength = currentRawValue.trim().length
                    if (currentHeaderLength > 0) {
                        // Typing beyond the limit is undone: with tokenLimit 2, two emails and a
                        // non-blank tail, the text is reset to currentRawValue.
                        if (t.trim().isNotEmpty() && emails.size == tokenLimit) {
                            text = SpannableStringBuilder(currentRawValue)
                        }
                    }
                }
            }
        })
    }

    private fun setupSpans(editable: Editable, tokenizedString: List<Pair<String, IntRange>>) {
        currentSpans.forEach { editable.removeSpan(it) }
        currentSpans.clear()

        val listOfEmails = arrayListOf<String>()
        tokenizedString.forEach { value ->
            val chip = ChipDrawable.createFromResource(context, R.xml.chip).apply {
                text = value.first
            }
            val drawable = LayerDrawable(arrayOf(chip)).apply {
                // Insets the chip on the right and bottom by tokenSpacingPx. Because a
                // LayerDrawable's intrinsic size includes its insets, the bounds set below leave
                // that gap after each chip.
                setLayerInset(
                    0, 0, 0,
                    tokenSpacingPx, tokenSpacingPx
                )
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }

            val span = ImageSpan(drawable)
            val currentIndices = value.second
            // The range ends at the separator index, so last + 1 makes the chip cover the token
            // and its trailing separator.
            editable.setSpan(
                span, currentIndices.first, currentIndices.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            currentSpans.add(span)
            listOfEmails.add(value.first)
        }

        emails = listOfEmails
    }

    /**
     * Splits the value at each tokenizer character into tokens with their index
     * ranges. Text after the last tokenizer character is left out.
     */
    private fun tokenizeString(rawString: String): List<Pair<String, IntRange>> {
        val tokens = arrayListOf<Pair<String, IntRange>>()

        var beginTraversal = 0
        for (i in rawString.indices) {

            if (tokenizers.contains(rawString[i])) {

                val indices = IntRange(beginTraversal, i)
                val value = rawString.substring(indices.first, indices.last)

                tokens.add(value to indices)

                beginTraversal = i + 1
            }

        }

        return tokens.toList()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (!focused) {
            tokenizeInput()
        }
    }

    fun tokenizeInput() {
        val data = text.toString()
        // Appends a space when the text does not already end with a separator, so on focus loss
        // the typed tail becomes a token and is validated like any other.
        if (tokenizers.all { !data.endsWith(it) }) {
            text = SpannableStringBuilder("$data${tokenizers.first()}")
        }
    }

    /**
     * untokenizedInput is taken as the suffix after currentRawValue, so edits are only handled as
     * intended at the end of the text.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Keeps the cursor at the end of the text
        setSelection(length())

    }

    /**
     * Void autocomplete chip replacement, since this is handled manually
     */
    override fun replaceText(text: CharSequence?) {
    }

}
