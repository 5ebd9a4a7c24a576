// Stand-in for the ads service's AdRequest (not rebuilt): an empty request.
package com.google.android.gms.ads;

public class d_2 {
}
