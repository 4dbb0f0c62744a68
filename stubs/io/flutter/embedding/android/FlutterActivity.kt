// Plain stand-in for the Flutter engine's host activity, which is not served here: only an Activity.
package io.flutter.embedding.android

import android.app.Activity

/**
 * Empty body; the real class hosts the Flutter engine.
 */
open class FlutterActivity : Activity()
