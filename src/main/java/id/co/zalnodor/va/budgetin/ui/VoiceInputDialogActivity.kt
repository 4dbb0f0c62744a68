/*
 * Runs a speech-recognition round trip and forwards the resulting text as a broadcast. onCreate
 * wires the three buttons, then starts recognition at once. Each successful result overwrites
 * etResult with its first candidate, so repeated mic taps replace the text rather than append to
 * it. Save broadcasts ACTION_SAVE_TEXT with etResult's current text to QuickInputFullProvider and
 * finishes; Cancel only finishes.
 */
package id.co.zalnodor.va.budgetin.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import id.co.zalnodor.va.budgetin.R
import id.co.zalnodor.va.budgetin.widgets.QuickInputFullProvider
import id.co.zalnodor.va.budgetin.widgets.WidgetActions

/**
 * Tags recognizer launches so onActivityResult can ignore results from any other request.
 */
private const val REQUEST_SPEECH = 1

/** Opened by the widgets' mic views: speech goes into etResult, and Save sends it to the widgets. */
class VoiceInputDialogActivity : Activity() {
    private lateinit var etResult: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_input_dialog)
        etResult = requireViewById(R.id.etResult)
        requireViewById<View>(R.id.btnMicDialog).setOnClickListener { listen() }
        requireViewById<View>(R.id.btnSave).setOnClickListener {
            val save = Intent(WidgetActions.ACTION_SAVE_TEXT)
                .setClass(this, QuickInputFullProvider::class.java)
                .putExtra(WidgetActions.EXTRA_TEXT, etResult.text.toString())
            sendBroadcast(save)
            finish()
        }
        requireViewById<View>(R.id.btnCancel).setOnClickListener { finish() }
        // Recognition starts as soon as the dialog opens, with no tap needed.
        listen()
    }

    private fun listen() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        startActivityForResult(intent, REQUEST_SPEECH)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed recognition leaves the current text untouched.
        if (requestCode != REQUEST_SPEECH || resultCode != RESULT_OK) return
        // A missing or empty result list also leaves etResult unchanged.
        data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let(etResult::setText)
    }
}
