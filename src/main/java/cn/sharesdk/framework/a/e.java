/*
 * Thread that reports app activation and, when asked, syncs the three statistics terms and then
 * registers the app.
 */
package cn.sharesdk.framework.a;

import java.util.HashMap;

final class e extends Thread
{
    final boolean b;
    final boolean c;
    final boolean d;
    final boolean a;
    final a e;

    e(a manager, boolean updateTerms, boolean term1, boolean term2, boolean term3)
    {
        this.e = manager;
        this.a = updateTerms;
        this.b = term1;
        this.c = term2;
        this.d = term3;
    }

    @Override
    public final void run()
    {
        // Token presence is read before a() can fetch one, so registration through b starts only
        // if a token was already stored.
        boolean hasToken = this.e.b.b.g();
        HashMap params = new HashMap();
        params.put("key", this.e.a());
        this.e.a(params, "http://api.sharesdk.cn:5566/app/active", true);
        if (this.a)
        {
            this.e.a(this.b, this.c, this.d);
            if (hasToken)
                new b(this.e).start();
        }
    }
}
