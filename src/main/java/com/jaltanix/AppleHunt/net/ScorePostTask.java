/*
 * POSTS FORM PARAMETERS TO A URL ON A BACKGROUND THREAD AND HANDS THE RESPONSE BODY TO A CALLBACK.
 * EXECUTE TAKES THE URL AS ITS FIRST ARGUMENT. DOINBACKGROUND PASSES IT TO POST, AND ONPOSTEXECUTE
 * GIVES POST'S STRING TO THE CALLBACK ON THE UI THREAD. CALL SETPARAMS BEFORE EXECUTE IF THE
 * PARAMETERS ARE TO BE SENT; WITHOUT IT THE POST HAS NO BODY.
 */
package com.jaltanix.AppleHunt.net;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public final class ScorePostTask extends AsyncTask {
	
		public static int STATE_ONE = 1;
		public static int STATE_TWO = 2;
		public static int STATE_THREE = 3;
		public static int STATE_FOUR = 4;
		public static int STATE_FIVE = 5;
		public static int STATE_SIX = 6;
		public static int STATE_SEVEN = 7;
		public int readyFlag = 0;
		/**
		 * HOLDS THE URL OF THE LAST POST.
		 */
		public String url = "";
		private Callback callback;
		private List params = null;
		
		public ScorePostTask(Callback cb) {
			callback = cb;
		}
				
		private String post(String... strings) {
	        url = strings[0];
	        StringBuilder response  = new StringBuilder();
	                
	        HttpClient client = new DefaultHttpClient();
	        HttpContext localContext = new BasicHttpContext();
	        HttpPost httpPost = new HttpPost(url);
	             
	            try {
					if(params != null) {
						httpPost.setEntity(new UrlEncodedFormEntity(params));
					}
					
					
					HttpResponse postResponse = client.execute(httpPost, localContext);   
					HttpEntity entity = postResponse.getEntity();      
					int responseStatus = postResponse.getStatusLine().getStatusCode();       
	              
					// ONLY A 200 STATUS HAS ITS BODY READ. ANY OTHER STATUS LEAVES THE RESPONSE
					// EMPTY, SO THE CALLBACK GETS AN EMPTY STRING.
					if(responseStatus == HttpStatus.SC_OK ){
	               BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));      
	               String line = null;
	               while((line = reader.readLine()) != null) {
	                   // EVERY LINE GETS A TRAILING NEWLINE: A BODY WITH LINES a AND b COMES BACK
	                   // AS a, NEWLINE, b, NEWLINE.
	                   response.append(line).append("\n");
	               }
	              }  
					// THE ENTITY IS CONSUMED WHATEVER THE STATUS, SO ITS STREAM IS RELEASED BEFORE
					// SHUTDOWN.
					entity.consumeContent();
				} catch (Exception e) {
					
				} finally {
					// RELEASES THE CONNECTION, ALSO WHEN READING THE BODY FAILED.
					client.getConnectionManager().shutdown();
				}
				return response.toString();
		}
	       
	    
		public final void setParams(List p) {
			params = p;
			readyFlag = 1;
		}
		
		@Override
		protected final Object doInBackground(Object... strings) {
			// ONLY THE FIRST ARGUMENT IS USED. IT MUST BE A STRING, OR THE CAST THROWS A
			// CLASSCASTEXCEPTION.
			return post((String) strings[0]);
		}

	@Override
	protected final void onPostExecute(Object result) {
		callback.onResult(result);
		
	}


}
