// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (the afinal library is not served): the request's callbacks,
// which FinalHttp calls on the main looper.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Progress of a download: count = total bytes (-1 while unknown), current = bytes written so far. */
	public void onLoading(long count, long current) {
	}

	/** The answer: the body text of a post, the written File of a download. */
	public void onSuccess(T t) {
	}

	/** The request failed: t is the cause, strMsg the HTTP reason phrase or the cause's message. */
	public void onFailure(Throwable t, String strMsg) {
	}
}
