/*
 * Thread that posts a share count keyed by the data's snsplat value and then sends the content
 * through a.b, in that order on this thread.
 */
package cn.sharesdk.framework.a;

import java.util.HashMap;

final class f extends Thread
{
    final HashMap a;
    final a b;

    f(a manager, HashMap data)
    {
        this.b = manager;
        this.a = data;
    }

    @Override
    public final void run()
    {
        HashMap params = new HashMap();
        params.put("key", this.b.a());
        params.put("userkey", this.a.get("snsplat"));
        this.b.a(params, "http://api.sharesdk.cn:5566/content/addsharetimes", true);
        this.b.b(this.a);
    }
}
