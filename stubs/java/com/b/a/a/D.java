/* Stand-in for loopj android-async-http 1.4.x RequestParams under its second obfuscated name ("com.b.a.a.D"). */
package com.b.a.a;

public class D extends af {
}
