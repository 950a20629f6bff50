/*
 * Sends HTTP and HTTPS requests for the app and turns the responses into strings or streams, all
 * through one lazily created shared instance. The get overloads and the form post overloads pick
 * the TLS or plain builder by whether the URL starts with "https". That builder folds GET
 * parameters into the query or writes POST fields as a form body, applies headers and timeouts,
 * connects, and follows a 301 or 302 by recursing into a plain GET. The connection readers then
 * unzip gzip bodies and decode them by the charset in Content-Type. Multipart uploads use either a
 * per-call Apache HttpClient or a hand-written multipart body, and most failures surface as
 * OWNException with numeric codes built from the stored Context.
 */
package cn.rentevo.xiangyo.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.rentevo.xiangyo.bean.ImageItem;
import cn.rentevo.xiangyo.common.MyLogger;
import cn.rentevo.xiangyo.exception.OWNException;
import cn.rentevo.xiangyo.utils.CollectionUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class Http {

    private static final String TAG = Http.class.getSimpleName();
    /**
     * Created on the first getInstance call. Later calls return this same object and ignore the
     * Context they pass. uploadFile reaches its URL helper through this field.
     */
    private static Http http;
    /**
     * Context from the first getInstance call; it is handed to OWNException whenever a failure is
     * turned into one of the numeric error codes used below.
     */
    private Context context;

    private Http(Context context) {
        this.context = context;
    }

    public static Http getInstance(Context context) {
        if (http == null) {
            http = new Http(context);
        }
        return http;
    }

    /**
     * Sets a JVM-wide system property, so on those old releases keep-alive is turned off for every
     * later connection in the process, not only for this class; on newer releases the method does
     * nothing.
     */
    private void disableConnectionReuseIfNecessary() {
        // HTTP connection reuse which was buggy pre-froyo
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    //设置默认的参数
    private static final int SET_CONNECTION_TIMEOUT = 5000;
    /**
     * Read timeout in milliseconds. Together with the 5000 ms connect timeout above, it is used by
     * the short overloads and substituted whenever a caller passes a value below 1.
     */
    private static final int SET_SOCKET_TIMEOUT = 20000;
    private static final String HTTP_HEADER_CONTENT_TYPE_KEY = "Content-Type";
    private static final String HTTP_HEADER_CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";


    /**
     * Appends the encoded pairs as a query string, adding the "?" only when the URL has none.
     * Example: a base URL without "?" plus a="1" and b=" " gets "?a=1&b=null", since encodeUrl
     * writes blank values as null. A null or empty list leaves a bare trailing "?".
     */
    public String initGetUrl(String url, List<NameValuePair> nameValuePairs) {
        String reqUrl;
        if (url.contains("?")) {
            reqUrl = url + Http.encodeUrl(nameValuePairs, true);
        } else {
            reqUrl = url + "?" + Http.encodeUrl(nameValuePairs, true);
        }
        MyLogger.d(TAG, "" + reqUrl);
        return reqUrl;
    }

    /**
     * Appends each value as a path segment through encodeUrl_new, and the names are dropped, so
     * only the order of the pairs carries meaning. Example: values "7" and "" add "/7/0" to the
     * base URL.
     */
    public String initGetUrl_new(String url, List<NameValuePair> nameValuePairs) {
        String reqUrl = url + Http.encodeUrl_new(nameValuePairs, true);
        MyLogger.d(TAG, "" + reqUrl);
        return reqUrl;
    }

    /**
     * 从返回的信息中读取返回数据
     */
    private String read(HttpURLConnection httpURLConnection)
            throws OWNException {
        // outside 200..300 the body is read from the error stream
        try {
            // Reading the status code makes the connection send the request if it has not done so
            // yet. Codes 200 through 300 inclusive count as success and use the normal input
            // stream.
            int statusCode = httpURLConnection.getResponseCode();
            InputStream inputStream;
            if (statusCode >= HttpURLConnection.HTTP_OK
                    && HttpURLConnection.HTTP_MULT_CHOICE >= statusCode) {
                inputStream = httpURLConnection.getInputStream();
            } else {
                // For other codes the body comes from the error stream. OWNException carrying only
                // the status is thrown when that stream is null or the declared length is below 1,
                // which includes the -1 reported when no Content-Length header is present.
                inputStream = httpURLConnection.getErrorStream();
                MyLogger.d(TAG, "httpURLConnection.getContentLength() = " + httpURLConnection.getContentLength());
                if (inputStream == null || httpURLConnection.getContentLength() < 1) {
                    throw new OWNException(statusCode);
                }
            }

            String contentEncoding = httpURLConnection.getContentEncoding();
            // 判断返回数据是否为压缩数据，做相应的处理
            // if data is compressed data, need unzip
            if ((null != contentEncoding)
                    && contentEncoding.toLowerCase(Locale.US).indexOf("gzip") > -1) {
                // The check is a case-insensitive substring match, so a value such as "x-gzip"
                // also triggers unzipping.
                inputStream = new GZIPInputStream(inputStream);
            }

            // The whole body is buffered in memory, 1024 bytes per read, before any decoding
            // happens.
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] sBuffer = new byte[1024];
            while (true) {
                int readBytes = inputStream.read(sBuffer);
                if (readBytes == -1) {
                    break;
                }
                content.write(sBuffer, 0, readBytes);
            }
            String charset;
            String contentType = httpURLConnection.getContentType();
            if (contentType == null || contentType.indexOf("charset=") == -1) {
                charset = "UTF-8";
            } else {
                // Takes everything after "charset=" up to the end of the header, so "text/html;
                // charset=GBK" yields "GBK". An empty remainder falls back to UTF-8. An unknown
                // name makes the String constructor throw UnsupportedEncodingException, an
                // IOException that ends in the 5920 branch.
                charset = contentType
                        .substring(contentType.indexOf("charset=") + 8);
                if (TextUtils.isEmpty(charset)) {
                    charset = "UTF-8";
                }
            }
            MyLogger.v(TAG, "charset=" + charset);
            return new String(content.toByteArray(), charset).trim();
        } catch (IOException e) {
            // Every I/O failure here becomes code 5920 with the cause attached. That includes a
            // body that claims gzip but has no gzip header, and an unknown charset.
            throw new OWNException(context, 5920, e);
        }
    }

    /**
     * 获取返回数据的输入流
     */
    private InputStream getInputStream(HttpURLConnection httpURLConnection)
            throws OWNException {
        // outside 200..300 the body is read from the error stream
        try {
            // Uses the same status and gzip handling as read, but returns the stream unread. The
            // caller must consume and close it, and the connection is not disconnected here.
            int statusCode = httpURLConnection.getResponseCode();
            InputStream inputStream;
            if (statusCode >= HttpURLConnection.HTTP_OK
                    && HttpURLConnection.HTTP_MULT_CHOICE >= statusCode) {
                inputStream = httpURLConnection.getInputStream();
            } else {
                inputStream = httpURLConnection.getErrorStream();
                MyLogger.d(TAG, "httpURLConnection.getContentLength() = " + httpURLConnection.getContentLength());
                if (inputStream == null || httpURLConnection.getContentLength() < 1) {
                    throw new OWNException(statusCode);
                }
            }

            String contentEncoding = httpURLConnection.getContentEncoding();
            // 判断返回数据是否为压缩数据，做相应的处理
            // if data is compressed data, need unzip
            if ((null != contentEncoding)
                    && contentEncoding.toLowerCase(Locale.US).indexOf("gzip") > -1) {
                inputStream = new GZIPInputStream(inputStream);
            }
            return inputStream;
        } catch (IOException e) {
            throw new OWNException(context, 5920, e);
        }
    }

    /**
     * https type
     */
    private HttpURLConnection getHttpsURLConnection(String type, String url, List<NameValuePair> list,
                                                     List<NameValuePair> addHeaderList, int conTimeOut,
                                                     int socTimeOut)

            throws OWNException {
        MyLogger.i(TAG, "getHttpsURLConnection type        = " + type);
        MyLogger.i(TAG, "getHttpsURLConnection url         = " + url);
        MyLogger.i(TAG, "getHttpsURLConnection conTimeOut  = " + conTimeOut);
        MyLogger.i(TAG, "getHttpsURLConnection socTimeOut  = " + socTimeOut);
        disableConnectionReuseIfNecessary();
        try {
            // For GET the parameters move into the query string and list becomes null. The POST
            // branch below then writes nothing, and a redirect follow-up does not append them a
            // second time.
            if (null != list && "GET".equalsIgnoreCase(type)) {
                url = initGetUrl(url, list);
                MyLogger.i(TAG, "getHttpsURLConnection url    = " + url);
                list = null;
            }

            // The cast needs an https URL, and the public callers only route URLs starting with
            // "https" here. Proxy.NO_PROXY makes the connection go direct even when a system proxy
            // is configured.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(
                    url).openConnection(Proxy.NO_PROXY);

            httpsURLConnection.setRequestMethod(type);

            // add header
            if (null != addHeaderList && addHeaderList.size() > 0) {
                // Each pair goes through setRequestProperty, so a later pair with the same name
                // replaces an earlier one instead of adding a second header.
                for (NameValuePair nvp : addHeaderList) {
                    httpsURLConnection.setRequestProperty(nvp.getName(),
                            nvp.getValue());
                    MyLogger.i(TAG, "getHttpsURLConnection AddHeaderList  = " + nvp.getName() + " : "
                            + nvp.getValue());
                }
            }

            if (null != addHeaderList && addHeaderList.size() > 0) {
                for (NameValuePair nvp : addHeaderList) {
                    httpsURLConnection.setRequestProperty(nvp.getName(),
                            nvp.getValue());
                    MyLogger.i(TAG, "getHttpsURLConnection list  = " + nvp.getName() + "="
                            + nvp.getValue());
                }
            }

            // The body is name=value joined with "&", without URL-encoding, and converted to bytes
            // with the platform default charset. For example, a=1 and b=x y are sent as "a=1&b=x
            // y". A POST with a null list sends no body.
            if ("POST".equalsIgnoreCase(type)) {
                // POST
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setDoOutput(true);
                if (null != list) {
                    // write in
                    StringBuilder bf = new StringBuilder();
                    int length = list.size();
                    for (int i = 0; i < length; i++) {
                        NameValuePair nvp = list.get(i);
                        bf.append(nvp.getName()).append("=")
                                .append(nvp.getValue());
                        if (length > i + 1) {
                            bf.append("&");
                        }
                        MyLogger.i(TAG, "getHttpsURLConnection AddHeaderList        = " + nvp.getName() + " : "
                                + nvp.getValue());
                    }
                    MyLogger.i(TAG, bf.toString());
                    // Set after the header loops, so it replaces any Content-Type supplied in
                    // addHeaderList for form posts.
                    httpsURLConnection.setRequestProperty(
                            "Content-Type","application/x-www-form-urlencoded");
                    httpsURLConnection.getOutputStream().write(
                            bf.toString().getBytes());
                    httpsURLConnection.getOutputStream().flush();
                    httpsURLConnection.getOutputStream().close();
                }
            }

            // Initialising with three nulls makes the context use the platform's default key
            // managers, trust managers and random source. The default hostname verifier is
            // installed alongside it.
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, null, null);

            httpsURLConnection.setSSLSocketFactory(sslcontext.getSocketFactory());
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            // Values below 1 mean "use the default". Passing 0 for both gives a 5000 ms connect
            // timeout and a 20000 ms read timeout.
            if (1 > socTimeOut) {
                socTimeOut = SET_SOCKET_TIMEOUT;
            }
            if (1 > conTimeOut) {
                conTimeOut = SET_CONNECTION_TIMEOUT;
            }
            httpsURLConnection.setConnectTimeout(conTimeOut);

            httpsURLConnection.setReadTimeout(socTimeOut);
            // setDefaultUseCaches changes the default for URLConnections created afterwards, not
            // only for this connection.
            httpsURLConnection.setDefaultUseCaches(false);
            httpsURLConnection.setInstanceFollowRedirects(true);
            // connect plus getResponseCode send the request and read the status line here. Callers
            // therefore receive a connection whose response is ready for read or getInputStream.
            httpsURLConnection.connect();
            int statusCode = httpsURLConnection.getResponseCode();
            MyLogger.i(TAG, "getHttpURLConnection statusCode = " + statusCode);
            // HttpURLConnection does not follow a redirect that switches between http and https,
            // so such a 301 or 302 still arrives here. The follow-up always goes through the
            // three-argument http GET overload, which opens an http or https address, with the
            // default timeouts. For GET, list is already null at this point.
            if (302 == statusCode || 301 == statusCode) {
                String location = httpsURLConnection.getHeaderField("Location");
                // For POST the list is still set at this point, so the follow-up GET carries the
                // form fields in its query string, and the extra headers are applied again.
                return getHttpURLConnection(location, list,addHeaderList);
            }
            return httpsURLConnection;
        } catch (MalformedURLException e) {
            // Each failure gets its own code: 5921 for a malformed URL, 5922 for I/O with the
            // cause kept, and 5923 when the TLS context cannot be created or initialised.
            throw new OWNException(context, 5921);
        } catch (IOException e) {
            throw new OWNException(context, 5922, e);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            throw new OWNException(context, 5923);
        }
    }

    /**
     * http type
     */
    private HttpURLConnection getHttpURLConnection(String type, String url,
                                                   List<NameValuePair> list, List<NameValuePair> addHeaderList,
                                                   int conTimeOut, int socTimeOut) throws OWNException {
        MyLogger.i(TAG, "getHttpURLConnection type        = " + type);
        MyLogger.i(TAG, "getHttpURLConnection url         = " + url);
        MyLogger.i(TAG, "getHttpURLConnection conTimeOut  = " + conTimeOut);
        MyLogger.i(TAG, "getHttpURLConnection socTimeOut  = " + socTimeOut);
        disableConnectionReuseIfNecessary();
        // Same folding as in the HTTPS builder: GET parameters go into the query and list is
        // cleared before the connection is opened.
        if (null != list && "GET".equalsIgnoreCase(type)) {
            url = initGetUrl(url, list);
            MyLogger.i(TAG, "getHttpsURLConnection url(add list) = " + url);
            list = null;
        }

        try {
            // HttpsURLConnection extends HttpURLConnection, so this cast also succeeds for an
            // https URL that arrives here, such as one whose scheme is written in capitals or a
            // redirect Location. Such a connection keeps the platform's default TLS settings.
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(
                    url).openConnection(Proxy.NO_PROXY);
            httpURLConnection.setRequestMethod(type);

            // add header
            if (null != addHeaderList && addHeaderList.size() > 0) {
                for (NameValuePair nvp : addHeaderList) {
                    httpURLConnection.setRequestProperty(nvp.getName(),
                            nvp.getValue());
                    MyLogger.i(TAG, "getHttpsURLConnection AddHeaderList  = " + nvp.getName() + " : "
                            + nvp.getValue());
                }
            }

            // Uses the same unencoded form body as the HTTPS builder. The header loop runs before
            // it, so the Content-Type set below still takes precedence.
            if ("POST".equalsIgnoreCase(type)) {
                // POST
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                if (null != list) {
                    // write in
                    StringBuilder bf = new StringBuilder();
                    int length = list.size();
                    for (int i = 0; i < length; i++) {
                        NameValuePair nvp = list.get(i);
                        bf.append(nvp.getName()).append("=")
                                .append(nvp.getValue());
                        if (length > i + 1) {
                            bf.append("&");
                        }
                        MyLogger.i(TAG, "getHttpsURLConnection AddHeaderList  = " + nvp.getName() + " : "
                                + nvp.getValue());
                    }
                    MyLogger.i(TAG, bf.toString());
                    httpURLConnection.setRequestProperty(
                            "Content-Type","application/x-www-form-urlencoded");
                    httpURLConnection.getOutputStream().write(
                            bf.toString().getBytes());
                    httpURLConnection.getOutputStream().flush();
                    httpURLConnection.getOutputStream().close();
                }
            }

            if (1 > socTimeOut) {
                socTimeOut = SET_SOCKET_TIMEOUT;
            }
            if (1 > conTimeOut) {
                conTimeOut = SET_CONNECTION_TIMEOUT;
            }
            httpURLConnection.setConnectTimeout(conTimeOut);
            httpURLConnection.setReadTimeout(socTimeOut);
            httpURLConnection.setDefaultUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.connect();
            int statusCode = httpURLConnection.getResponseCode();
            MyLogger.i(TAG, "getHttpURLConnection statusCode = " + statusCode);
            // Same-protocol redirects are already followed by the connection, so this mainly sees
            // switches to https. The result is replaced by a fresh GET to Location with default
            // timeouts, and each further redirect adds one more nested call.
            if (302 == statusCode || 301 == statusCode) {
                String location = httpURLConnection.getHeaderField("Location");
                httpURLConnection = getHttpURLConnection(location, list,addHeaderList);
            }
            return httpURLConnection;
        } catch (MalformedURLException e) {
            // Codes 5925 (malformed URL) and 5926 (I/O, cause kept) tell plain-HTTP failures apart
            // from the HTTPS ones.
            throw new OWNException(context, 5925);
        } catch (IOException e) {
            e.printStackTrace();
            throw new OWNException(context, 5926, e);
        }
    }


    /**
     * 初始化请求连接源
     */
    public HttpURLConnection getHttpsURLConnection(String url, List<NameValuePair> list,
                                                    List<NameValuePair> addHheader, int conTimeOut, int socTimeOut)

            throws OWNException {
        // These public connection helpers always issue GET. POST goes through the post overloads,
        // which call the private builders directly.
        return getHttpsURLConnection("GET", url, list, addHheader, conTimeOut, socTimeOut);
    }

    /**
     * 初始化请求连接源
     */
    public HttpURLConnection getHttpsURLConnection(String url, List<NameValuePair> list,
                                                    List<NameValuePair> addHheader) throws OWNException {
        return getHttpsURLConnection(url, list, addHheader,
                SET_CONNECTION_TIMEOUT, SET_SOCKET_TIMEOUT);
    }

    /**
     * 初始化请求连接源
     */
    public HttpURLConnection getHttpURLConnection(String url, List<NameValuePair> list,
                                                  List<NameValuePair> addHheader, int conTimeOut, int socTimeOut) throws OWNException {
        return getHttpURLConnection("GET", url, list, addHheader, conTimeOut,
                socTimeOut);
    }


    /**
     * 初始化请求连接源
     */
    public HttpURLConnection getHttpURLConnection(String url, List<NameValuePair> list,
                                                  List<NameValuePair> addHheader) throws OWNException {
        return getHttpURLConnection(url, list, addHheader,
                SET_CONNECTION_TIMEOUT, SET_SOCKET_TIMEOUT);
    }


    /**
     * get 请求
     *
     * @param params    无内容 传null
     */
    public String get(String url, List<NameValuePair> params,
                      int conTimeOut, int soketTimeout) throws OWNException {
        if (url.startsWith("https")) {
            return transUnicodeToString(read(getHttpsURLConnection(url,
                    params, null, conTimeOut, soketTimeout)));
        } else {
            return transUnicodeToString(read(getHttpURLConnection(url,
                    params, null, conTimeOut, soketTimeout)));
        }
    }


    /**
     * get请求 特殊处理
     *
     * @param url        路径
     * @param params     参数
     * @param addHeaders 头部参数
     * @param conTimeOut 连接超时
     * @param soketTimeout SOKET超时
     */
    public String get(String url, List<NameValuePair> params,
                      List<NameValuePair> addHeaders, int conTimeOut,
                      int soketTimeout) throws OWNException {
        if (url.startsWith("https")) {
            return read(getHttpsURLConnection(url, params, addHeaders,
                    conTimeOut, soketTimeout));
        } else {
            return read(getHttpURLConnection(url, params, addHeaders,
                    conTimeOut, soketTimeout));
        }
    }

    /**
     * get请求
     */
    public String get(String url, List<NameValuePair> params) throws OWNException {

        return get(url, params, SET_CONNECTION_TIMEOUT,
                SET_SOCKET_TIMEOUT);
    }

    /**
     * get请求
     */
    public String get(String url, List<NameValuePair> params, List<NameValuePair> addheaders)
            throws OWNException {

        return get(url, params, addheaders,
                SET_CONNECTION_TIMEOUT, SET_SOCKET_TIMEOUT);
    }


    /**
     * post请求
     */
    public String post(String url, List<NameValuePair> params, int conTimeOut,
                       int soketTimeout) throws OWNException {
        // Sends params as an unencoded form body. Null params give a POST with no body, which is
        // what post(String) relies on.
        MyLogger.d(TAG, url);
        if (url.startsWith("https")) {
            return read(getHttpsURLConnection(HttpPost.METHOD_NAME, url,
                    params, null, conTimeOut, soketTimeout));
        } else {
            return read(getHttpURLConnection(HttpPost.METHOD_NAME, url,
                    params, null, conTimeOut, soketTimeout));
        }
    }

    /**
     * post请求 特殊处理
     */
    public String post(String url, List<NameValuePair> params, List<NameValuePair> addHheader)
            throws OWNException {
        if (url.startsWith("https")) {
            return read(getHttpsURLConnection(HttpPost.METHOD_NAME, url,
                    params, addHheader, SET_CONNECTION_TIMEOUT, SET_SOCKET_TIMEOUT));
        } else {
            return read(getHttpURLConnection(HttpPost.METHOD_NAME, url,
                    params, addHheader, SET_CONNECTION_TIMEOUT, SET_SOCKET_TIMEOUT));
        }
    }

    /**
     * Returns the open, already unzipped body stream instead of a string. The caller must read and
     * close it, and the connection is not disconnected here.
     */
    public InputStream post(String url, List<NameValuePair> params)
            throws OWNException {
        if (url.startsWith("https")) {
            return getInputStream(getHttpsURLConnection(HttpPost.METHOD_NAME,
                    url, params, null, SET_CONNECTION_TIMEOUT, SET_SOCKET_TIMEOUT));
        } else {
            return getInputStream(getHttpURLConnection(HttpPost.METHOD_NAME,
                    url, params, null, SET_CONNECTION_TIMEOUT, SET_SOCKET_TIMEOUT));
        }
    }

    public String post(String url) throws OWNException {
        return post(url, null, SET_CONNECTION_TIMEOUT,
                SET_SOCKET_TIMEOUT);
    }

    /**
     * Builds "/v1/v2..." from the values only. A null, empty or whitespace-only value becomes
     * "/0". Other values are trimmed and, when encode is set, passed through the one-argument
     * URLEncoder.encode, which uses the platform default charset and turns spaces into "+".
     * Example: "12" and " a b " give "/12/a+b". A null or empty list gives "".
     */
    public static String encodeUrl_new(List<NameValuePair> nameValuePairs,
                                       boolean encode) {
        if (null == nameValuePairs || nameValuePairs.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        int lenght = nameValuePairs.size();
        for (int loc = 0; loc < lenght; loc++) {
            if (encode) {
                if (TextUtils.isEmpty(nameValuePairs.get(loc).getValue())
                        || TextUtils.isEmpty(nameValuePairs.get(loc).getValue()
                        .trim())) {
                    sb.append("/"+"0");
                } else {
                    sb.append("/"
                            + (URLEncoder.encode(nameValuePairs.get(loc)
                            .getValue().trim())));
                }
            } else {
                if (TextUtils.isEmpty(nameValuePairs.get(loc).getValue())
                        || TextUtils.isEmpty(nameValuePairs.get(loc).getValue()
                        .trim())) {
                    sb.append("/"+"0");
                } else {
                    sb.append("/"+nameValuePairs.get(loc)
                            .getValue().trim());
                }
            }
        }

        return sb.toString();
    }

    /**
     * Joins name=value pairs with "&", and the first flag keeps the separator off the front. Blank
     * values are written as the literal text null. With encode set, both the name and the trimmed
     * value are URL-encoded, but names are never trimmed. Example: a="1" and b=" " give
     * "a=1&b=null".
     */
    public static String encodeUrl(List<NameValuePair> nameValuePairs,
                                   boolean encode) {
        if (null == nameValuePairs || nameValuePairs.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        int lenght = nameValuePairs.size();
        for (int loc = 0; loc < lenght; loc++) {

            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            if (encode) {
                if (TextUtils.isEmpty(nameValuePairs.get(loc).getValue())
                        || TextUtils.isEmpty(nameValuePairs.get(loc).getValue()
                        .trim())) {
                    sb.append(URLEncoder.encode(nameValuePairs.get(loc)
                            .getName()) + "=" + "null");
                } else {
                    sb.append(URLEncoder.encode(nameValuePairs.get(loc)
                            .getName())
                            + "="
                            + URLEncoder.encode(nameValuePairs.get(loc)
                            .getValue().trim()));
                }
            } else {
                if (TextUtils.isEmpty(nameValuePairs.get(loc).getValue())
                        || TextUtils.isEmpty(nameValuePairs.get(loc).getValue()
                        .trim())) {
                    sb.append(nameValuePairs.get(loc).getName() + "=" + "null");
                } else {
                    sb.append(nameValuePairs.get(loc).getName()
                            + "="
                            + nameValuePairs.get(loc).getValue().trim());
                }
            }
        }

        return sb.toString();
    }


    public static String transUnicodeToString(String str) {
        Pattern mPattern = Pattern.compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher mMatcher = mPattern.matcher(str);
        char tempChar;
        while (mMatcher.find()) {
            tempChar = (char) Integer.parseInt(mMatcher.group(2), 16);
            str = str.replace(mMatcher.group(1), tempChar + "");
        }
        return str;
    }

    /**
     * 通过拼接的方式构造请求内容，实现参数传输以及文件传输
     */
    public String uploadFile(String path, String actionUrl,
                             List<NameValuePair> nameValuePairs) {
        // Parameters become path segments through the shared instance, not a query string.
        String back = http.initGetUrl_new(actionUrl, nameValuePairs);
        String end = "\r\n";
        String PREFIX = "--";

        String BOUNDARY = "*****";
        // filename keeps the leading "/", so "/sdcard/a.jpg" gives "/a.jpg". A path without any
        // "/" makes substring(-1) throw, which the catch below turns into a null return.
        String filename = path.substring(path.lastIndexOf("/"), path.length());

        HttpURLConnection con = null;
        FileInputStream fis = null;
        try {
            URL url = new URL(back);
            // Unlike the builders above, this uses openConnection() without Proxy.NO_PROXY and
            // sets no timeouts, so the platform defaults apply.
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST"); // Post方式
            con.setRequestProperty("Connection", "Keep-Alive");
            // 设置请求头参数
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // 发送文件数据
            DataOutputStream dos = new DataOutputStream(con.getOutputStream());
            // The body has one part: a boundary line, the Content-Disposition header, a blank
            // line, the raw file bytes, CRLF, then the closing "--*****--". The boundary text must
            // match the one declared in the Content-Type header above.
            dos.writeBytes(PREFIX + BOUNDARY + end);
            dos.writeBytes("Content-Disposition: form-data; id=\"Filedata\"; "
                    +"type=\"file\"; name=\"Filedata\";filename=\"" + filename
                    + "\"" + end);
            dos.writeBytes(end);

            fis = new FileInputStream(new File(path));
            byte[] buffer = new byte[1024];
            int length = 0;

            while ((length = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, length);
            }
            dos.writeBytes(end);
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + end); // 数据结束标志
            fis.close();

            dos.flush();

            // For error statuses getInputStream throws an IOException, which the catch turns into
            // a null return.
            InputStream is = con.getInputStream(); // 获取返回数据
            int ch;
            StringBuffer b = new StringBuffer();
            // Each response byte is appended as one char, with no charset decoding.
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            MyLogger.i("uploadFile", "上传成功" + b.toString().trim());
            dos.close();
            return b.toString().trim();

        } catch (Exception e) {
            // Every failure, from a missing file to an HTTP error, is only logged. The method
            // returns null instead of throwing OWNException.
            MyLogger.i("uploadFile", "上传失败: " + e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    MyLogger.i("uploadFile", "" + e);
                }
            }
            // The finally block closes the file if the try stopped early and always disconnects,
            // including after a successful upload.
            if (con != null) {
                con.disconnect();
            }
        }
        return null;
    }


    /**
     * post请求
     */
    public String post(ArrayList<ImageItem> paths, String url, List<NameValuePair> params, int conTimeOut,
                       int soketTimeout) throws OWNException {
        // A null or empty list becomes an empty list, so the file loop is skipped. params has no
        // such guard and must not be null, because it is iterated below.
        if (CollectionUtil.isEmpty(paths)) {
            paths = new ArrayList<>();
        }
        MyLogger.d(TAG, url);
        // A new client is created per call, and its connection manager is shut down in finally, so
        // no connections are shared between calls.
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost request = new HttpPost(url);
            MultipartEntity multipartEntity = new MultipartEntity();
            for (NameValuePair valuePair : params) {
                multipartEntity.addPart(valuePair.getName(), new StringBody(valuePair.getValue(), Charset.forName("UTF-8")));
            }
            // Part names use the list index, so skipped entries leave gaps. With a blank first
            // path and a valid second one, the only file part is "Filedata1".
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i).getImagePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        FileBody fileBody = new FileBody(file);
                        multipartEntity.addPart("Filedata"+i, fileBody);
                    }
                }
            }

            request.setEntity(multipartEntity);
            HttpResponse httpResponse = client.execute(request);
            for (Header h : httpResponse.getAllHeaders()) {
                MyLogger.d(TAG, h.getName() + " ++ " + h.getValue());
                for (HeaderElement e : h.getElements()) {
                    MyLogger.d(TAG, e.getParameterCount() + " -- " + e.getValue());
                }
            }
            // Only exactly 200 counts as success here; any other status, including other 2xx
            // codes, becomes an OWNException carrying that status.
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (HttpURLConnection.HTTP_OK != statusCode) {
                throw new OWNException(context, statusCode);
            }
            return read(httpResponse);
        } catch (OWNException e) {
            throw new OWNException(e);
        } catch (UnsupportedEncodingException e) {
            throw new OWNException(context, 5930);
        } catch (ClientProtocolException e) {
            throw new OWNException(context, 5931);
        } catch (IOException e) {
            throw new OWNException(context, 5932);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Follows the same flow as the list overload but with at most one file, named "Filedata". A
     * null item, a blank path or a missing file sends only the text fields.
     */
    public String post(ImageItem imgItem, String url, List<NameValuePair> params) throws OWNException {
        MyLogger.i(url);
        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost request = new HttpPost(url);
            MultipartEntity multipartEntity = new MultipartEntity();
            for (NameValuePair valuePair : params) {
                multipartEntity.addPart(valuePair.getName(), new StringBody(valuePair.getValue(), Charset.forName("UTF-8")));
            }
            if (null != imgItem) {
                String path = imgItem.getImagePath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        FileBody fileBody = new FileBody(file);
                        MyLogger.i("正在上传的图片： " + file.getAbsolutePath());
                        multipartEntity.addPart("Filedata", fileBody);
                    }
                }
            }
            request.setEntity(multipartEntity);
            HttpResponse httpResponse = client.execute(request);
            for (Header h : httpResponse.getAllHeaders()) {
                MyLogger.d(TAG, h.getName() + " ++ " + h.getValue());
                for (HeaderElement e : h.getElements()) {
                    MyLogger.d(TAG, e.getParameterCount() + " -- " + e.getValue());
                }
            }
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (HttpURLConnection.HTTP_OK != statusCode) {
                throw new OWNException(context, statusCode);
            }
            return read(httpResponse);
        } catch (OWNException e) {
            throw new OWNException(e);
        } catch (UnsupportedEncodingException e) {
            throw new OWNException(context, 5930);
        } catch (ClientProtocolException e) {
            throw new OWNException(context, 5931);
        } catch (IOException e) {
            throw new OWNException(context, 5932);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }


    /**
     * Reads the entity body fully, then decodes it with the text after "charset=" in the first
     * Content-Type header. It uses UTF-8 when the header, the parameter or its value is missing.
     * Unlike the connection reader it checks neither status nor gzip, and I/O errors become 5920
     * without the cause.
     */
    private String read(HttpResponse httpResponse) throws OWNException {
        try {
            InputStream inputStream = httpResponse.getEntity().getContent();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] sBuffer = new byte[1024];
            while (true) {
                int readBytes = inputStream.read(sBuffer);
                if (readBytes == -1) {
                    break;
                }
                content.write(sBuffer, 0, readBytes);
            }
            String charset;
            Header contentTypeHeader = httpResponse.getFirstHeader("Content-Type");
            String content_type = null == contentTypeHeader ? "" : contentTypeHeader.getValue();
            if (content_type.indexOf("charset=") == -1) {
                charset = null;
            } else {
                charset = content_type.substring(content_type
                        .indexOf("charset=") + 8);
            }
            String result;
            if (TextUtils.isEmpty(charset)) {
                result = new String(content.toByteArray(), "UTF-8").trim();
            } else {
                result = new String(content.toByteArray(), charset).trim();
            }
            MyLogger.v(TAG, "result" + result);
            return result;
        } catch (IOException e) {
            throw new OWNException(context, 5920);
        }
    }
}
