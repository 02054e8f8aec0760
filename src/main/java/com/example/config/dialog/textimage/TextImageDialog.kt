/*
 * Shows a white Compose card with a centred title, an optional image, a body text and one button.
 * All four values come from the fragment arguments set in newInstance. onCreateView loads them
 * into fields before building the content, and the button only dismisses the dialog.
 */
package com.example.config.dialog.textimage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.config.dialog.BaseDialogFragmentCompose

/**
 * An explanation with a picture: [title], the image, [content] and one button that closes it.
 */
class TextImageDialog : BaseDialogFragmentCompose() {

    private var title = ""
    private var content = ""
    private var buttonText = ""
    /**
     * A drawable resource id, where 0 means there is no image.
     */
    private var imageRes = 0

    /**
     * Missing strings become empty, so the dialog still opens with blank text. A missing image id
     * reads as 0 from getInt, which leaves the image out.
     */
    override fun getIntentData(args: Bundle?) {
        title = args?.getString(ARG_TITLE) ?: ""
        content = args?.getString(ARG_CONTENT) ?: ""
        buttonText = args?.getString(ARG_BUTTON) ?: ""
        imageRes = args?.getInt(ARG_IMAGE) ?: 0
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Loading the arguments before setContent makes the composition read the passed title,
        // text and image.
        arguments?.let { getIntentData(it) }
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = title, fontSize = 18.sp, color = Color(0xFF222222), textAlign = TextAlign.Center)
                    // 0 is never a valid Android resource id, so it marks that no image was given
                    // and the Image is skipped. Any other value must name a drawable that
                    // painterResource can load.
                    if (imageRes != 0) {
                        Image(
                            painter = painterResource(imageRes),
                            contentDescription = null,
                            modifier = Modifier.padding(top = 12.dp)
                        )
                    }
                    // Unlike the title, the body has no text alignment. Its lines start at the
                    // left of its own box, while the column only centres the box.
                    Text(
                        text = content, fontSize = 14.sp, color = Color(0xFF555555),
                        modifier = Modifier.padding(top = 12.dp)
                    )
                    // An empty buttonText gives a button with no label.
                    Button(onClick = { dismissAllowingStateLoss() }, modifier = Modifier.padding(top = 16.dp)) {
                        Text(text = buttonText)
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_CONTENT = "ARG_CONTENT"
        private const val ARG_BUTTON = "ARG_BUTTON"
        private const val ARG_IMAGE = "ARG_IMAGE"

        /**
         * imageRes is a drawable id, with 0 for no image.
         */
        @JvmStatic
        fun newInstance(title: String, content: String, buttonText: String, imageRes: Int): TextImageDialog =
            TextImageDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_CONTENT, content)
                    putString(ARG_BUTTON, buttonText)
                    putInt(ARG_IMAGE, imageRes)
                }
            }
    }
}
