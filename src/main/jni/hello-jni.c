/* The app's native library, loaded by UIApplication. No Java code calls into it. */
