/*
 * Background thread that registers the app's id, name and version with the server under the
 * manager's token.
 */
package cn.sharesdk.framework.a;

import java.util.HashMap;

final class b extends Thread
{
    final a a;

    b(a manager)
    {
        this.a = manager;
    }

    @Override
    public final void run()
    {
        HashMap params = new HashMap();
        params.put("key", this.a.a());
        params.put("appid", this.a.b.a.g());
        params.put("appname", this.a.b.a.h());
        params.put("appversion", this.a.b.a.i());
        this.a.a(params, "http://api.sharesdk.cn:5566/app/put", false);
    }
}
