// Stand-in for Facebook Audience Network's ad type, under the name the app uses: a() loads, b() destroys.
package com.facebook.ads;

public interface a {

    void a();

    void b();
}
