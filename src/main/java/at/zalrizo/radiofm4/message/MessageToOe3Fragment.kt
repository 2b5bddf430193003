/*
 * A click on send clears old errors, checks the four fields in order and marks only the first bad
 * one; when all pass, the texts are wrapped in a ClubMessage and sent on a coroutine tied to the
 * view lifecycle, and the outcome is shown as one of three messages.
 */
package at.zalrizo.radiofm4.message

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import at.orf.android.orfaudioplayer.api.ClubOe3Api
import at.orf.android.orfaudioplayer.model.ClubMessage
import at.zalrizo.radiofm4.R
import at.zalrizo.radiofm4.databinding.FragmentMessageToOe3Binding
import at.zalrizo.radiofm4.util.message
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * A message to the studio: first name, last name, e-mail and the message, each checked before it
 * is sent.
 */
class MessageToOe3Fragment : Fragment() {

    private var _binding: FragmentMessageToOe3Binding? = null
    private val binding get() = _binding!!

    /**
     * Resolved through Koin on first use, not when the fragment is created.
     */
    private val api: ClubOe3Api by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMessageToOe3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val firstName = binding.edtFirstname
        val lastName = binding.edtLastName
        val email = binding.edtEmail
        val text = binding.edtYourMessage
        binding.btnSend.setOnClickListener {
            val fields = listOf(
                firstName to R.string.message_error_no_firstname,
                lastName to R.string.message_error_no_lastname,
                email to R.string.message_error_email,
                text to R.string.message_error_empty_message
            )
            // Clearing first makes a field fixed since the last click lose its error.
            fields.forEach { (field, _) -> field.error = null }
            // firstOrNull stops at the first failing field: with last name blank and a bad e-mail,
            // only the last name shows an error. isBlank also rejects whitespace-only input, and
            // the e-mail must match the platform's address pattern as well.
            val invalid = fields.firstOrNull { (field, _) ->
                field.text.isBlank() || (field == email && !Patterns.EMAIL_ADDRESS.matcher(field.text).matches())
            }
            if (invalid != null) {
                invalid.first.error = getString(invalid.second)
                return@setOnClickListener
            }
            send(ClubMessage(firstName.text.toString(), lastName.text.toString(), email.text.toString(), text.text.toString()))
        }
    }

    private fun send(clubMessage: ClubMessage) {
        // Runs in the view lifecycle scope, so the coroutine is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = try {
                // A response outside 2xx counts as a server failure; a thrown exception, such as a
                // network error, is logged and reported as a general send failure.
                if (api.sendMessage(clubMessage).isSuccessful) R.string.message_success_send else R.string.message_error_send_failed_on_server
            } catch (e: Exception) {
                Timber.e(e)
                R.string.message_error_send_failed
            }
            message(getString(result))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
