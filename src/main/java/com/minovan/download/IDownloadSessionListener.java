/*
 * Callbacks for a plugin download session: start, per-chunk byte counts and success.
 */
package com.minovan.download;

public interface IDownloadSessionListener {
	public abstract void onPrepareFinished(int fileCount, int packSize);
	public abstract void onDownloadStart();
	public abstract void onDownloadProgress(int current);
	public abstract void onDownloadSuccessed();
}
