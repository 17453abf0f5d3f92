/*
 * Downloads the data for one history record over HTTP, hands it to HistoryUpdates, then reports
 * the outcome through the events object. start() sends the first request. Each request uses a new
 * HttpClientImpl whose listener either handles the returned data or, in onResponse, asks again for
 * the same url or gives up. Image records take two requests: the one for the record's hash stores
 * its data on the record as chunks, and the one for its file name combines those chunks with the
 * new data.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.Contact;
import com.seldezo.history.HistoryDataDownloadEvents;
import com.seldezo.history.HistoryRecord;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpClientImpl;
import com.seldezo.network.HttpClientListener;
import com.seldezo.utils.Callback;

public class HistoryDataDownloader 
{
	public void start()
	{
		fetch(item, url, contact);
	}

	/**
	 * Drops the events reference after reporting, so a second call finds it null and does nothing.
	 */
	public void finish(boolean success)
	{
		if (events != null)
		{
			events.onDownloadComplete(success, item);
            events = null;
		}
	}

	public HistoryDataDownloader(HistoryRecord item, String url, Contact contact, HistoryDataDownloadEvents events)
	{
		this.item = item;
		this.url = url;
		this.contact = contact;
		this.events = events;
	}

	public HistoryDataDownloader()
	{
		this(null, null, null, null);
	}

    private static final int MAX_RETRIES = 1;

    /**
     * One counter shared by every request of this downloader, so retries are counted across all of
     * them rather than per request.
     */
    private final Callback lock = new Callback(0);

	private HistoryDataDownloadEvents events;
	private final String url;
	private final Contact contact;
	private final HistoryRecord item;

    private void fetch(final HistoryRecord record, final String url, final Contact contact)
    {
        final HttpClientImpl httpClient = new HttpClientImpl();
        httpClient.addListener(new HttpClientListener()
        {
            @Override
            public void onData(HttpClient client, byte[][] data)
            {
            	httpClient.addListener(null);
            	if (data == null)
            	{
            		finish(false);
                    return;
            	}
            	// Only the "audio" and "image" types reach a finish call.
            	String type = record.getType();
	            if (type.equals("audio"))
	            {
	            	HistoryUpdates.updateTextMessage(record, data, contact);
	            	finish(true);
	            }
	            else if (type.equals("image"))
	            {
		        	// The url compared is the one this request was made for. When it equals the
		        	// hash, this is the first of the two image requests.
		        	if (url.equals(record.getHash()))
		        	{
	            		// first part loaded, fetch the file now
                        record.setChunks(data);
                        fetch(record, record.getFileName(), contact);
	        		}
	        		else
	        		{
	        			HistoryUpdates.updateImageMessage(record, record.getChunks(), data, contact);
	            		finish(true);
	        		}
	            }
            }

            @Override
            public void onResponse(HttpClient client, int statusCode, String statusLine, byte[][] reasons)
            {
            	httpClient.addListener(null);

            	int retriesLeft;
            	// The counter is bumped and read in one block under its own monitor. At or below
            	// MAX_RETRIES the same url is requested again; above it the download ends with
            	// false.
            	synchronized (lock)
            	{
            		lock.increment();
            		retriesLeft = lock.get();
            	}
                if (retriesLeft <= MAX_RETRIES)
                    fetch(record, url, contact);
                else
                    finish(false);
            }
        });
        httpClient.getAsync(url, null, true, true, null);
    }
}
