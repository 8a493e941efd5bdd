// Stand-in for Facebook Audience Network's ad listener, under the name the app uses:
// a(ad) loaded, a(ad, error) failed, b(ad) clicked, c(ad) and d(ad) shown, e(ad) dismissed.
package com.facebook.ads;

public interface j {

    void a(a ad);

    void a(a ad, b error);

    void b(a ad);

    void c(a ad);

    void d(a ad);

    void e(a ad);
}
