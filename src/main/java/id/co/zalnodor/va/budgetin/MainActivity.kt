/*
 * Declares the app's activity, adding nothing to what FlutterActivity provides.
 */
package id.co.zalnodor.va.budgetin

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
