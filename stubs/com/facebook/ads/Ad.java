// Stand-in for the Facebook Audience Network ad type; not the vendor's code.
package com.facebook.ads;

public interface Ad {
}
