/* Stand-in for the CMCC billing SDK's native library (libmegjb): empty, so that System.loadLibrary("megjb") succeeds. */
