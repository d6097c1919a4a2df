// Stand-in for com.youth.banner:banner 1.4.x (not served; 2.x resolves with another API): the
// click listener under its obfuscated name, as the code implements it (a(position) = OnBannerClick).
package com.youth.banner.a;

public interface b_2 {
    void a(int position);
}
