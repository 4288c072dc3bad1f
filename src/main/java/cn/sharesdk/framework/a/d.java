/*
 * Thread that adds the token to the caller's user-data map in place and posts it encrypted.
 */
package cn.sharesdk.framework.a;

import java.util.HashMap;

final class d extends Thread
{
    final HashMap a;
    final a b;

    d(a manager, HashMap data)
    {
        this.b = manager;
        this.a = data;
    }

    @Override
    public final void run()
    {
        this.a.put("key", this.b.a());
        this.b.a(this.a, "http://api.sharesdk.cn:5566/user/put1_2", true);
    }
}
