/*
 * Runs one HTTP request on a background thread and reports each stage through the callback:
 * onStart, then either the HttpURLConnection path or the Apache HttpClient path, then onFinish.
 * Both paths check parameters, build the connection or request, apply headers, send any body
 * (optionally gzipped), collect the status code and lower-cased headers into a response, let the
 * callback stop early from onResponseHeader, and read the whole body into memory. Cancellation is
 * cooperative: checkInterrput compares the task state between steps and throws
 * InterruptedException, which handleException turns into onCancel, while other failures set ERROR
 * and call onError. The HttpClient path shares one static client among all tasks.
 */
package com.huawei.tep.component.net.http;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.tep.component.task.BaseTask;
import com.huawei.tep.component.task.ITask.State;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

public class HttpRequestTask extends BaseTask {
	private static final String TAG = "HttpRequestTask";
	/**
	 * Default stream buffer size.
	 */
	protected static final int DEFAULT_BUFFER_SIZE = 8192;
	public IHttpRequest mRequest;
	/**
	 * Volatile so a callback swapped through setCallback on another thread is seen by the thread
	 * running the task.
	 */
	protected volatile IHttpCallback mCallback;
	/**
	 * Static and shared by every task; createHttpClient replaces it each time it builds a client.
	 */
	private static ClientConnectionManager sMgr = null;
	/**
	 * Built lazily by the first task that takes the HttpClient path and reused afterwards, so that
	 * task's timeouts, socket buffer size and redirect setting apply to all later HttpClient
	 * requests.
	 */
	private static DefaultHttpClient sClient = null;
	/**
	 * Per instance, so locking it does not exclude other tasks.
	 */
	private Object syncObj = new Object();
	/**
	 * Entity length for the HttpClient path, where -1 means unknown. A Content-Length runtime
	 * header or the body length fills it, and it is never reset, so a second run of the same task
	 * keeps the first value.
	 */
	private long contentLength = -1;

	public IHttpRequest getHttpRequest() {
		return mRequest;
	}

	IHttpCallback getCallback() {
		return mCallback;
	}

	void setCallback(IHttpCallback mCallback) {
		this.mCallback = mCallback;
	}

	public HttpRequestTask(IHttpRequest request, IHttpCallback callback) {
		mRequest = request;
		this.mCallback = callback;
	}
	
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
	
		// Both paths catch every Throwable themselves, so onFinish follows success, error, cancel
		// and an early stop from onResponseHeader alike.
		mCallback.onStart(mRequest);
		// A connect type of 0 selects HttpURLConnection; any other value selects HttpClient.
		if (mRequest.getHttpConnectType() == 0) {
			
			runHttpURLConnection();							
		} else {			
			runHttpClient();
		}

		mCallback.onFinish(mRequest);
	}

	/**
	 * Use HttpURLConnection to send request
	 */
	protected void runHttpURLConnection() {
		HttpURLConnection conn = null;
		InputStream inputStream = null;
		IResponse resp = null;
		OutputStream out = null;
		try {
			int responseCode = -1;

			checkParameters();

			conn = createConnection();

			setConnectionProperty(conn);

			setRequestHeaders(conn);

			// Checked before connect so a cancel or pause set while the connection was being
			// prepared sends no traffic.
			checkInterrput();

			conn.connect();

			// The body is written only for methods Request.canOutput accepts, the same test that
			// enables setDoOutput in setConnectionProperty.
			if (Request.canOutput(mRequest.getRequestMethod())) {
				out = new BufferedOutputStream(conn.getOutputStream(), DEFAULT_BUFFER_SIZE);
				if (isWriteWithGzip()) {
					out = new GZIPOutputStream(out);
				}
				writeBody(out);
				out.flush();
				// Closing matters for gzip: GZIPOutputStream writes its trailer only on finish or
				// close, so flush alone would leave the compressed body incomplete.
				out.close();
			}
			checkInterrput();
			responseCode = conn.getResponseCode();
			resp = createResponse();
			resp.setResponseCode(responseCode);

			Map<String, String> headerFields = new HashMap<String, String>();
			// getHeaderFields reports the status line under a null key, which is skipped.
			// getHeaderField returns only the last value of a repeated header, and keys are
			// lower-cased with Locale.US so lookups do not depend on the server's casing.
			for (Map.Entry<String, List<String>> mapEntry : conn.getHeaderFields().entrySet()) {
				if (mapEntry.getKey() != null) {
					headerFields.put(mapEntry.getKey().toLowerCase(Locale.US),
							conn.getHeaderField(mapEntry.getKey()));
				}
			}
			resp.setHeaderFields(headerFields);
			// Returning false ends the request without setting FINISH or reading the body; the
			// finally block still disconnects.
			if (!mCallback.onResponseHeader(mRequest, resp)) {
				Logger2.debug(TAG, "run_HttpURLConnection, onResponseHeader return false, no need to run, return.");
				return;
			}
			handleResponseHeaders(resp);
			if(HttpConfig.needWriteLog(3)) {
				Logger2.debug(TAG, "responseCode: " + responseCode);
			}
			mCallback.onResponseCode(mRequest, resp);
			
			try {
				inputStream = conn.getInputStream();
			} catch (FileNotFoundException fne) {
				// HttpURLConnection throws FileNotFoundException from getInputStream for some
				// error statuses such as 404, so the body is read from the error stream instead.
				inputStream = conn.getErrorStream();
			}
			// Only a gzip Content-Encoding is unwrapped; reassigning inputStream lets the finally
			// block close the outer stream.
			if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
				inputStream = new GZIPInputStream(inputStream);
			}
			readResponseData(new BufferedInputStream(inputStream,
					DEFAULT_BUFFER_SIZE), resp);
			
			mCallback.onResult(mRequest, resp);
			setState(State.FINISH);
		} catch (Throwable ex) {
			handleException(ex);
		} finally {
			// Runs on every outcome, including the early return after onResponseHeader.
			if (conn != null) {				
				conn.disconnect();
			}
			FileUtils2.closeQuietly(inputStream);
		}
	}

	protected void checkParameters() throws TepParamErrorException {
		// A URL that StringUtils.isEmpty rejects fails before any connection is made, and
		// handleException reports it through onError.
		if (StringUtils.isEmpty(mRequest.getRequestUrl())) {
			throw new TepParamErrorException("URL is null");
		}
	}

	protected HttpURLConnection createConnection() throws IOException, URISyntaxException {
		String strUrl = null;
		// With isUseURI the URL is rebuilt and re-escaped by parseURI; otherwise getFullRequestUrl
		// is used as given.
		if (mRequest.isUseURI()) {
			strUrl = parseURI().toASCIIString();
		} else {
			strUrl = mRequest.getFullRequestUrl();
		}
		Logger2.info(TAG, "URL: " + strUrl);
		URL url = new URL(strUrl);
		
		Proxy proxy = HttpConfig.getProxy();
		if(proxy != null && HttpConfig.needWriteLog(4)){				
			Logger2.info(TAG, "Open with proxy: " + proxy.toString());
		}
		
		// The scheme test ignores case, so a URL starting with "HTTPS" also gets an
		// HttpsURLConnection.
		if (url.getProtocol().toLowerCase(Locale.US).equals("https")) {			
            return getHttpsConn(url, proxy);
		} else {
			if(proxy == null){				
				return (HttpURLConnection) url.openConnection();
			}else{
				
				return (HttpURLConnection) url.openConnection(proxy);
			}
		}
	}

	protected void setConnectionProperty(HttpURLConnection conn) throws ProtocolException {
		// Ask the server to close the connection after each request
		if ((Build.VERSION.SDK != null) && (Build.VERSION.SDK_INT > 13)) {
            conn.setRequestProperty("Connection", "close");
		}

		conn.setInstanceFollowRedirects(mRequest.isFollowRedirects());
		conn.setUseCaches(false);
		conn.setRequestMethod(mRequest.getRequestMethod());
		conn.setConnectTimeout(mRequest.getConnectTimeout());
		conn.setReadTimeout(mRequest.getReadTimeout());
		
		if (Request.canOutput(mRequest.getRequestMethod())) {
			conn.setDoOutput(true);
		}	
	}

	/**
	 * <p>
	 * 获取https连接类
	 * </p>
	 * 
	 * @param url
	 * @param proxy
	 * @return
	 * @throws IOException
	 */
	protected HttpURLConnection getHttpsConn(URL url, Proxy proxy) throws IOException {
		
		HttpsURLConnection httpsConn = null;
		if (proxy == null) {
			httpsConn = (HttpsURLConnection) url.openConnection();
		} else {
			httpsConn = (HttpsURLConnection) url.openConnection(proxy);
		}
		
		// With the trust flag set, the process-wide default socket factory is replaced by one
		// built on the system trust store, and the hostname verifier delegates to the default
		// verifier, so it accepts exactly the hosts the default accepts.
		if (mRequest.ismIsHttpsTrustAll()) {
			trustAllHosts();
            httpsConn.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			});
		}

		return httpsConn;
	}

	/**
	 * Trust managers come from the platform default algorithm initialised with a null KeyStore,
	 * which loads the system trust store; no key managers are given, so no client certificate is
	 * offered. A KeyStoreException is rewrapped so callers see only the declared exceptions.
	 */
	private SSLContext createTrustAllSSLContext() throws KeyManagementException, NoSuchAlgorithmException {
		TrustManager[] trustManagers;
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			trustManagers = tmf.getTrustManagers();
		} catch (KeyStoreException e) {
			throw new KeyManagementException("Unable to load default trust store", e);
		}
		SSLContext sSSLContext = SSLContext.getInstance("TLS");
		sSSLContext.init(null, trustManagers, new SecureRandom());
		return sSSLContext;
	}

	/**
	 * Sets the static default of HttpsURLConnection, so it reaches every such connection the
	 * process opens later, not only this task's. Any failure is printed and the previous default
	 * stays in place.
	 */
	protected void trustAllHosts() {
		// Create a trust manager that validates certificate chains against the system trust store
		try {
			SSLContext tmpsc = createTrustAllSSLContext();
			HttpsURLConnection.setDefaultSSLSocketFactory(tmpsc.getSocketFactory());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 写入body部分的内容
	 * 
	 * @param out
	 * @throws IOException
	 * @throws InterruptedException
	 */
	protected void writeBody(OutputStream out) throws IOException, InterruptedException {
		// A null body writes nothing; with gzip on, the caller's close still emits an empty gzip
		// stream.
		byte[] body = mRequest.getBody();
		if (body != null) {
			out.write(body);
		} else {
			if(HttpConfig.needWriteLog(5)){				
				Logger2.warn(TAG, "No http body");
			}
		}
	}

	/**
	 * Request properties are applied first and runtime headers second; setRequestProperty replaces
	 * earlier values, so a runtime header wins on a shared name, e.g. Content-Encoding: gzip
	 * overrides a caller-set Content-Encoding.
	 */
	protected void setRequestHeaders(HttpURLConnection conn) {
		List<NameValuePair> list = mRequest.getRequestProperties();
		if (list != null) {
			for (NameValuePair nvp : list) {
				conn.setRequestProperty(nvp.getName(), nvp.getValue());
			}
		}

		list = createRuntimeRequestHeaders();
		if (list != null) {
			for (NameValuePair nvp : list) {
				conn.setRequestProperty(nvp.getName(), nvp.getValue());
			}
		}
	}

	/**
	 * Subclasses can extend this list; in the HttpClient path a Content-Length entry here is taken
	 * as the entity length instead of being sent as a header.
	 */
	protected List<NameValuePair> createRuntimeRequestHeaders() {
		List<NameValuePair> headerList = new ArrayList<NameValuePair>();
		if (isWriteWithGzip()) {
			headerList.add(new NameValuePair("Content-Encoding", "gzip"));
		}
		return headerList;
	}

	protected IResponse createResponse() {
		return new Response();
	}

	/**
	 * <p>
	 * 处理header数据
	 * </p>
	 * 
	 * @param response
	 */
	protected void handleResponseHeaders(IResponse response) throws IOException {
	}

	/**
	 * Copies the stream in reads of up to 1024 bytes until end of stream and stores the whole body
	 * in the response, so an empty body yields a zero-length array. The stream itself is left for
	 * the caller to close.
	 */
	protected void readResponseData(InputStream inputStream, IResponse resp) throws IOException, InterruptedException {
		ByteArrayOutputStream array = null;
		try {
			array = new ByteArrayOutputStream(1024);

			int c = 0;
			byte[] b = new byte[1024];
			while ((c = inputStream.read(b)) != -1) {
				array.write(b, 0, c);
			}

			resp.setBytes(array.toByteArray());
		} finally {
			if (array != null) {
				array.close();
			}
		}
	}

	/**
	 * Cancellation leaves the state as the canceller set it and calls onCancel; any other
	 * throwable marks ERROR first, then calls onError.
	 */
	protected void handleException(Throwable thr) {
		if (thr instanceof InterruptedException) {
			mCallback.onCancel(mRequest);
		} else {
			setState(State.ERROR);
			mCallback.onError(mRequest, thr);
		}
	}

	/**
	 * 使用HttpClient发送请求
	 */
	protected void runHttpClient() {
		InputStream inputStream = null;
		if(HttpConfig.needWriteLog(2)){			
			Logger2.verbose(TAG, "run_HttpClient");
		}
		HttpRequestBase httpRequest = null;
		try {
			checkParameters();
			// The class lock keeps two tasks from both creating the shared client.
			synchronized (HttpRequestTask.class) {
				if (sClient == null) {					
					sClient = createHttpClient();
				}
			}
			// This path always rebuilds the URL through parseURI, whatever isUseURI returns.
			httpRequest = createHttpRequest(parseURI());
			setConnectionProperty(httpRequest);
			// setRequestHeaders must run before the entity is built, because it fills
			// contentLength from a Content-Length runtime header.
			setRequestHeaders(httpRequest);
			checkInterrput();
			HttpRequestTaskWrapperEntity en = null;
			if (httpRequest instanceof HttpEntityEnclosingRequest) {
				// Without such a header the body length is used; e.g. a 120-byte body gives 120,
				// and a null body leaves -1.
				if (contentLength == -1 && mRequest.getBody() != null) {				
					contentLength = mRequest.getBody().length;					
				}
				en = new HttpRequestTaskWrapperEntity(this, contentLength);
				((HttpEntityEnclosingRequest) httpRequest).setEntity(en);
			}

			HttpResponse httpResp = null;
			try {
				httpResp = sClient.execute(httpRequest);
			} catch (IOException ex) {				
				// When the entity reports that it was interrupted, its InterruptedException is
				// thrown instead of the IOException, so handleException calls onCancel rather than
				// onError.
				if (en != null && en.isInterrupted()) {					
					throw en.getInterruptedException();
				}
				throw ex;
			}

			checkInterrput();
			int responseCode = httpResp.getStatusLine().getStatusCode();

			IResponse resp = createResponse();
			resp.setResponseCode(responseCode);

			Map<String, String> map = new HashMap<String, String>();
			// A repeated header keeps only the last value put under its lower-cased name.
			for (Header header : httpResp.getAllHeaders()) {
				if(HttpConfig.needWriteLog(2)){					
					Logger2.verbose(TAG, "Hader: " + header.getName() + ": "
							+ header.getValue());
				}
				map.put(header.getName().toLowerCase(Locale.US),
						header.getValue());

			}
			resp.setHeaderFields(map);
			if (!mCallback.onResponseHeader(mRequest, resp)) {
				Logger2.debug(TAG, "run_HttpClient, onResponseHeader return false, no need to run, return.");
				// Aborting releases the connection without reading the unread body.
				httpRequest.abort();
				return;
			}
			handleResponseHeaders(resp);
			if(HttpConfig.needWriteLog(3)) {
				Logger2.debug(TAG, "responseCode: " + responseCode);
			}
			mCallback.onResponseCode(mRequest, resp);
			// With no entity the response gets no body bytes, and onResult still runs.
			if (httpResp.getEntity() != null) {
				inputStream = httpResp.getEntity().getContent();
				Header contentEncoding = httpResp.getEntity()
						.getContentEncoding();
				if (contentEncoding != null
						&& "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
					inputStream = new GZIPInputStream(inputStream);
				}
				readResponseData(inputStream, resp);
			}
			mCallback.onResult(mRequest, resp);
			setState(State.FINISH);
		} catch (Throwable thr) {
			// Aborting on any failure keeps the connection from staying in use after the error.
			if (httpRequest != null) {
				httpRequest.abort();
			}
			handleException(thr);
		} finally {
			FileUtils2.closeQuietly(inputStream);
		}
	}

	/**
	 * Builds the client that every later HttpClient request shares. The early return covers only a
	 * client already set; the class lock in runHttpClient is what keeps two tasks from both
	 * building one.
	 */
	protected synchronized DefaultHttpClient createHttpClient() {
		synchronized (syncObj) {
			if (sClient != null) {
				return sClient;
			}
		}
		/*
		 * Create and initialize HTTP parameters
		 */
		BasicHttpParams params = new BasicHttpParams();
		/*
		 * 连接超时； 应用内的最长响应时间，单位为 ms
		 */
		HttpConnectionParams.setConnectionTimeout(params,
				mRequest.getConnectTimeout());
		HttpConnectionParams.setSoTimeout(params, mRequest.getReadTimeout());
		// false leaves Nagle's algorithm on.
		HttpConnectionParams.setTcpNoDelay(params, false);
		HttpConnectionParams.setSocketBufferSize(params,
				mRequest.getSocketBufferSize());
		params.setParameter("http.protocol.handle-redirects",
				mRequest.isFollowRedirects());

		/*
		 * Create and initialize scheme registry
		 */
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		/*
		 * Create an HttpClient with the ThreadSafeClientConnManager. This
		 * connection manager must be used if more than one thread will be using
		 * the HttpClient.
		 */
		sMgr = new ThreadSafeClientConnManager(params, schemeRegistry);

		DefaultHttpClient dc = new DefaultHttpClient(sMgr, params);
		// Zero retries, and no retry of a request that was already sent.
		dc.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0,
				false));
		// The proxy read here is kept by the client for all later requests.
		HttpHost httpHost = HttpConfig.getHttpHost();
		if(httpHost != null){			
			if(HttpConfig.needWriteLog(4)){				
				Logger2.info(TAG, "Open with proxy: " + httpHost.toString());
			}
			dc.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
		}
		return dc;
	}

	protected HttpRequestBase createHttpRequest(URI uri) {
		HttpRequestBase httpRequest = null;
		// Matching is exact and case-sensitive; any other method, such as "get" or "PATCH", is
		// logged and null is returned.
		if (mRequest.getRequestMethod().equals("GET")) {
			httpRequest = new HttpGet(uri);
		} else if (mRequest.getRequestMethod().equals("POST")) {
			httpRequest = new HttpPost(uri);
		} else if (mRequest.getRequestMethod().equals("PUT")) {
			httpRequest = new HttpPut(uri);
		} else if (mRequest.getRequestMethod().equals("DELETE")) {
			httpRequest = new HttpDelete(uri);
		} else if (mRequest.getRequestMethod().equals("OPTIONS")) {
			httpRequest = new HttpOptions(uri);
		} else if (mRequest.getRequestMethod().equals("TRACE")) {
			httpRequest = new HttpTrace(uri);
		} else {
			if(HttpConfig.needWriteLog(6)){				
				Logger2.error(TAG, "Unsupported method for HttpClient: "
						+ mRequest.getRequestMethod());
			}
		}
		return httpRequest;
	}

	protected void setConnectionProperty(HttpRequestBase request) {
	}

	protected void setRequestHeaders(HttpRequestBase request) {
		List<NameValuePair> list = mRequest.getRequestProperties();
		if (list != null) {
			for (NameValuePair nvp : list) {
				request.setHeader(nvp.getName(), nvp.getValue());
			}
		}

		list = createRuntimeRequestHeaders();
		if (list != null) {
			for (NameValuePair nvp : list) {
				// Content-Length is not set as a header, since the entity carries the length; its
				// value is parsed into contentLength, and a non-numeric value throws
				// NumberFormatException, which ends in handleException.
				if (nvp.getName().equals(HTTP.CONTENT_LEN)) {
					contentLength = Long.parseLong(nvp.getValue());
					continue;
				}
				request.setHeader(nvp.getName(), nvp.getValue());
			}
		}
	}

	protected URI parseURI() throws MalformedURLException, URISyntaxException {
		String url = mRequest.getRequestUrl();
		URL uri = new URL(url);
		
		String query = null;
		// A query already in the URL wins; the request's unencoded parameters are used only when
		// the URL has none.
		if (!TextUtils.isEmpty(uri.getQuery())) {
			query = uri.getQuery();
		} else {
			String queryParam = mRequest.getParamStringNotEncoding();
			if (!TextUtils.isEmpty(queryParam)) {
				// These parameters are not encoded, so a '%' in them is text and stays quoted below.
				query = queryParam.replace("%", "%25");
			}
		}
		
		URI retUri = null;
		// getPort is -1 when the URL names no port, so only an explicit port is appended to the
		// authority.
		if (uri.getPort() != -1) {
			retUri = new URI(uri.getProtocol(), uri.getHost() + ":" + uri.getPort(), uri.getPath(), query, null);
		} else {
			retUri = new URI(uri.getProtocol(), uri.getHost(), uri.getPath(),
					query, null);
		}
		// The constructor quotes every '%', but the URL's path and query already carry their
		// escapes, so each doubled escape is turned back.
		retUri = new URI(retUri.toASCIIString().replaceAll("%25([0-9A-Fa-f]{2})", "%$1"));
		if(HttpConfig.needWriteLog(4)){			
			Logger2.info(TAG, "URI toASCIIString: " + retUri.toASCIIString());
		}
		return retUri;
	}

	/**
	 * Overridable hook; it drives both the gzip output wrapper and the Content-Encoding header, so
	 * the two stay in step.
	 */
	protected boolean isWriteWithGzip() {
		return mRequest.isWriteWithGzip();
	}

	/**
	 * CANCEL, PAUSE and TIMEOUT all surface as the same InterruptedException, so each ends in
	 * onCancel.
	 */
	protected final void checkInterrput() throws InterruptedException {
		if (getState() == State.CANCEL || getState() == State.PAUSE
				|| getState() == State.TIMEOUT) {
			Logger2.info(TAG, "Request " + mRequest.getRequestID()
					+ " interrputed, state = " + getState());
			throw new InterruptedException("CanceledOrPaused");
		}
	}
}
