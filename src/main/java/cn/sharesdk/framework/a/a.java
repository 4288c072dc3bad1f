/*
 * Statistics client singleton that gets a device token and posts reports through the shared h
 * helper. a() returns a stored token or requests a new one, and a(params, url, encrypt) sends a
 * request and keeps the reply only when its status is 200. The public methods either post directly
 * or start worker threads c to g, which call back into a() and a(params, url, encrypt). The app
 * key and SDK version come from a(String, String) and should be set before any token request, or
 * they are sent as null.
 */
package cn.sharesdk.framework.a;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

public final class a
{
    /**
     * Created by the first a(Context) call; later calls return this instance and ignore their
     * context.
     */
    private static a instance;
    private String appKey;
    /**
     * Shared h: b.a supplies device and app details, and b.b stores settings plus the token and
     * its expiry.
     */
    h b;
    private String sdkVersion;

    private a(Context context)
    {
        this.b = h.a(context);
    }

    public static a a(Context context)
    {
        if (instance == null)
            instance = new a(context);
        return instance;
    }

    /**
     * Returns the stored token when b.b.g() accepts it. Otherwise it requests a new token, saves
     * it and returns it, or returns null if the request fails.
     */
    final String a()
    {
        if (this.b.b.g())
            return this.b.b.a();
        HashMap params = new HashMap();
        params.put("appkey", this.appKey);
        params.put("sdkversion", this.sdkVersion);
        params.put("plat", Integer.valueOf(1));
        params.put("proceedinglist", this.b.a.e());
        params.put("devicekey", this.b.a.f());
        // Device details are added only while statistics term 1 is not disabled in settings.
        if (this.b.a())
        {
            params.put("isbreak", Integer.valueOf(0));
            params.put("mac", this.b.a.a());
            params.put("model", j.b());
            params.put("udid", this.b.a.c());
            params.put("sysver", Build.VERSION.RELEASE);
            params.put("network", this.b.a.d());
            params.put("userkey", "");
        }
        HashMap response = a(params, "http://api.sharesdk.cn:5566/device/gettoken1_2_3", true);
        if (response == null)
            return null;
        String token = (String)response.get("token");
        // expirestime is read as a Long, so the JSON parser must produce a Long for it.
        long expiresTime = ((Long)response.get("expirestime")).longValue();
        h client = this.b;
        // Saving the token and expiry lets later calls reuse them through b.b.g().
        client.b.b(token);
        client.b.a(expiresTime);
        return token;
    }

    /**
     * Encrypted requests go through h.a and plain form posts through h.b. The reply is parsed by
     * i.b and returned only when status is 200; otherwise null is returned after logging.
     */
    HashMap a(HashMap params, String url, boolean encrypt)
    {
        String response;
        if (encrypt)
            response = h.a(url, params);
        else
            response = h.b(url, params);
        HashMap result = i.b(response);
        if (!result.containsKey("status"))
            return null;
        int status = ((Integer)result.get("status")).intValue();
        if (status != 200)
        {
            if (result.containsKey("error"))
            {
                String message = String.valueOf(result.get("message"));
                // String.valueOf turns a missing message into the text "null", so that case also
                // falls back to the error code's resource text, e.g. error 42 reads error_42.
                if ((message == null) || (message.length() <= 0) || ("null".equals(message)))
                {
                    int error = ((Integer)result.get("error")).intValue();
                    message = this.b.a(error);
                }
                StringBuilder builder = new StringBuilder().append(message).append(" (").append(status).append("), url: ").append(url);
                System.out.println(builder);
            }
            return null;
        }
        return result;
    }

    /**
     * Runs the single-term update on a background thread c.
     */
    public final void a(int termId, boolean open)
    {
        new c(this, termId, open).start();
    }

    public final void a(String appKey, String sdkVersion)
    {
        this.appKey = appKey;
        this.sdkVersion = sdkVersion;
    }

    public final void a(HashMap params)
    {
        // User data is sent only while term 2 is not disabled.
        if (this.b.b())
            new d(this, params).start();
    }

    /**
     * Runs on the caller's thread. A term posts a modify request, with a token from a(), only when
     * its stored state changes; e.g. term 1 already open and term1 = true sends nothing for term
     * 1.
     */
    public final void a(boolean term1, boolean term2, boolean term3)
    {
        if (this.b.a(1, term1))
        {
            HashMap params1 = new HashMap();
            params1.put("key", a());
            params1.put("statitermsid", Integer.valueOf(1));
            params1.put("opentstatus", Integer.valueOf(term1 ? 1 : 0));
            a(params1, "http://api.sharesdk.cn:5566/statiterm/modify", false);
        }
        if (this.b.a(2, term2))
        {
            HashMap params2 = new HashMap();
            params2.put("key", a());
            params2.put("statitermsid", Integer.valueOf(2));
            params2.put("opentstatus", Integer.valueOf(term2 ? 1 : 0));
            a(params2, "http://api.sharesdk.cn:5566/statiterm/modify", false);
        }
        if (this.b.a(3, term3))
        {
            HashMap params3 = new HashMap();
            params3.put("key", a());
            params3.put("statitermsid", Integer.valueOf(3));
            params3.put("opentstatus", Integer.valueOf(term3 ? 1 : 0));
            a(params3, "http://api.sharesdk.cn:5566/statiterm/modify", false);
        }
    }

    /**
     * Thread e reports activation first, then syncs the terms only if updateTerms is true.
     */
    public final void a(boolean term1, boolean term2, boolean term3, boolean updateTerms)
    {
        new e(this, updateTerms, term1, term2, term3).start();
    }

    /**
     * Content is sent only while term 3 is enabled. An img entry holds a local file path that is
     * uploaded first. It is replaced by the returned url, or removed if the upload fails, so the
     * content still goes out without it.
     */
    public final void b(HashMap params)
    {
        if (this.b.c())
        {
            if (params.containsKey("img"))
            {
                String imagePath = String.valueOf(params.get("img"));
                HashMap result = i.b(h.a("http://img.appgo.cn:8080/file/sharesdk/contentimg.do", imagePath));
                String imageUrl;
                if (!result.containsKey("status"))
                {
                    imageUrl = null;
                }
                else
                {
                    int status = ((Integer)result.get("status")).intValue();
                    if (status != 200)
                    {
                        if (result.containsKey("error"))
                        {
                            String message = String.valueOf(result.get("message"));
                            if ((message == null) || (message.length() <= 0) || ("null".equals(message)))
                            {
                                int error = ((Integer)result.get("error")).intValue();
                                message = this.b.a(error);
                            }
                            StringBuilder builder = new StringBuilder().append(message).append(" (").append(status).append("), url: http://img.appgo.cn:8080/file/sharesdk/contentimg.do");
                            System.out.println(builder);
                        }
                        imageUrl = null;
                    }
                    else
                    {
                        imageUrl = String.valueOf(result.get("url"));
                    }
                }
                if (imageUrl == null)
                    params.remove("img");
                else
                    params.put("img", imageUrl);
            }
            params.put("key", a());
            a(params, "http://api.sharesdk.cn:5566/content/put1_2", true);
        }
    }

    /**
     * Thread f posts a share count, then sends this content through b(HashMap).
     */
    public final void c(HashMap params)
    {
        new f(this, params).start();
    }

    public final void d(HashMap params)
    {
        new g(this, params).start();
    }
}
