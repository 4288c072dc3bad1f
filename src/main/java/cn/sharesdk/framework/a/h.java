/*
 * Singleton holding the app context, a device-info helper (a) and a settings store (b). It also
 * provides the HTTP calls behind the statistics client. Its three posting helpers (file upload,
 * encrypted post, plain form post) each return a JSON string; on a non-200 status or an exception
 * they build an error JSON, so callers parse one shape. Statistics terms are stored under
 * StatisticsSetting_<id>, where "true" means disabled.
 */
package cn.sharesdk.framework.a;

import android.content.Context;

import cn.sharesdk.framework.res.R;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.StatusLine;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

public final class h
{
    private static h instance;
    private Context context;
      public final j a;
      public final cn.sharesdk.framework.j b;

      private h(Context context)
      {
        // The singleton holds the application context, so a shorter-lived context passed in is not
        // kept alive.
        this.context = context.getApplicationContext();
        this.a = new j(context);
        this.b = new cn.sharesdk.framework.j(context, "ShareSDK", 1);
      }

      public static h a(Context context)
      {
        if (instance == null)
          instance = new h(context);
        return instance;
      }

      /**
       * Uploads one file as a multipart part named file, guessing its MIME type from the file name
       * and falling back to application/octet-stream. Returns the body on 200, otherwise an error
       * JSON with the status and status line.
       */
      public static String a(String url, String filePath)
      {
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(filePath);
        if ((mimeType == null) || (mimeType.length() <= 0))
          mimeType = "application/octet-stream";
        System.out.println("post:");
        StringBuilder urlLine = new StringBuilder().append(">    url: ").append(url);
        System.out.println(urlLine);
        StringBuilder fileLine = new StringBuilder().append(">   file: ").append(filePath);
        System.out.println(fileLine);
        StringBuilder mimeLine = new StringBuilder().append(">   mime: ").append(mimeType);
        System.out.println(mimeLine);
        PostMethod postMethod = new PostMethod(url);
        String response;
        try
        {
          File file = new File(filePath);
          FilePart filePart = new FilePart("file", file.getName(), file, mimeType, "UTF-8");
          filePart.setTransferEncoding("binary");
          postMethod.setRequestEntity(new MultipartRequestEntity(new Part[] { filePart }, postMethod.getParams()));
          int statusCode = new HttpClient().executeMethod(postMethod);
          if (statusCode == 200)
          {
            response = postMethod.getResponseBodyAsString();
          }
          else
          {
            HashMap errorMap = new HashMap();
            // Integer.MIN_VALUE marks errors made here rather than sent by the server.
            errorMap.put("error", Integer.valueOf(-2147483648));
            errorMap.put("status", Integer.valueOf(statusCode));
            StatusLine statusLine = postMethod.getStatusLine();
            errorMap.put("message", statusLine.toString());
            errorMap.put("httpversion", statusLine.getHttpVersion());
            response = i.a(errorMap);
          }
        }
        catch (Throwable throwable)
        {
          HashMap errorMap = new HashMap();
          errorMap.put("error", Integer.valueOf(-2147483648));
          // With no HTTP status available, status Integer.MIN_VALUE still fails the callers'
          // status != 200 check.
          errorMap.put("status", Integer.valueOf(-2147483648));
          errorMap.put("message", throwable.toString());
          response = i.a(errorMap);
        }
        // Runs on every path because exceptions are caught above.
        postMethod.releaseConnection();
        StringBuilder respLine = new StringBuilder().append(">   resp: ").append(response);
        System.out.println(respLine);
        return response;
      }

      /**
       * Serialises params to JSON, AES-encrypts it with i.a(key, text), hex-encodes the bytes and
       * posts them as the single form field data through b. Returns null without posting if
       * serialisation or encryption throws.
       */
      public static String a(String url, HashMap params)
      {
        String response = null;
        String encrypted;
        try
        {
          String json = i.a(params);
          System.out.println("postenc:");
          StringBuilder dataLine = new StringBuilder().append(">   data: ").append(json);
          System.out.println(dataLine);
          encrypted = i.a(i.a("YOUR_AES_KEY", json));
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
          encrypted = null;
        }
        if (encrypted != null)
        {
          HashMap data = new HashMap();
          data.put("data", encrypted);
          response = b(url, data);
        }
        return response;
      }

      /**
       * Posts each entry as a form field. Values pass through String.valueOf, so a null value is
       * sent as "null".
       */
      public static String b(String url, HashMap params)
      {
        System.out.println("post:");
        StringBuilder urlLine = new StringBuilder().append(">    url: ").append(url);
        System.out.println(urlLine);
        StringBuilder dataLine = new StringBuilder().append(">   data: ").append(i.a(params));
        System.out.println(dataLine);
        PostMethod postMethod = new PostMethod(url);
        NameValuePair[] pairs = new NameValuePair[params.size()];
        int index = 0;
        // The array was sized to the entry count, and index fills it in the map's iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet())
        {
          pairs[index] = new NameValuePair();
          pairs[index].setName((String)entry.getKey());
          pairs[index].setValue(String.valueOf(entry.getValue()));
          index++;
        }
        postMethod.setRequestBody(pairs);
        String response;
        try
        {
          int statusCode = new HttpClient().executeMethod(postMethod);
          if (statusCode == 200)
          {
            response = postMethod.getResponseBodyAsString();
          }
          else
          {
            HashMap errorMap = new HashMap();
            errorMap.put("error", Integer.valueOf(-2147483648));
            errorMap.put("status", Integer.valueOf(statusCode));
            StatusLine statusLine = postMethod.getStatusLine();
            errorMap.put("message", statusLine.toString());
            errorMap.put("httpversion", statusLine.getHttpVersion());
            response = i.a(errorMap);
          }
        }
        catch (Throwable throwable)
        {
          HashMap errorMap = new HashMap();
          errorMap.put("error", Integer.valueOf(-2147483648));
          errorMap.put("status", Integer.valueOf(-2147483648));
          errorMap.put("message", throwable.toString());
          response = i.a(errorMap);
        }
        postMethod.releaseConnection();
        StringBuilder respLine = new StringBuilder().append(">   resp: ").append(response);
        System.out.println(respLine);
        return response;
      }

      /**
       * Looks up the string resource named error_<code>, e.g. code 3 reads error_3.
       */
      public final String a(int errorCode)
      {
        return R.getString(this.context, "error_" + errorCode);
      }

      /**
       * Returns false only when StatisticsSetting_1 parses as true. Boolean.parseBoolean gives
       * false for anything other than "true" (case ignored), including null, so a missing value
       * counts as enabled.
       */
      public final boolean a()
      {
        boolean disabled;
        try
        {
          disabled = Boolean.parseBoolean(this.b.a("StatisticsSetting_1"));
          if (disabled)
            return false;
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
          disabled = false;
        }
        return true;
      }

      // The stored flag is the inverse of the requested state; returns true when the state changes.
      public final boolean a(int termId, boolean open)
      {
        boolean disabled;
        try
        {
          // The old flag must be read before the write below replaces it.
          disabled = Boolean.parseBoolean(this.b.a("StatisticsSetting_" + termId));
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
          disabled = false;
        }
        // Saves the new state even when it is unchanged. E.g. stored "true" with open = true
        // writes "false" and returns true.
        this.b.a("StatisticsSetting_" + termId, String.valueOf(!open));
        return disabled == open;
      }

      /**
       * Same rule as a(), for StatisticsSetting_2.
       */
      public final boolean b()
      {
        boolean disabled;
        try
        {
          disabled = Boolean.parseBoolean(this.b.a("StatisticsSetting_2"));
          if (disabled)
            return false;
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
          disabled = false;
        }
        return true;
      }

      /**
       * Same rule as a(), for StatisticsSetting_3.
       */
      public final boolean c()
      {
        boolean disabled;
        try
        {
          disabled = Boolean.parseBoolean(this.b.a("StatisticsSetting_3"));
          if (disabled)
            return false;
        }
        catch (Throwable throwable)
        {
          throwable.printStackTrace();
          disabled = false;
        }
        return true;
      }
}
