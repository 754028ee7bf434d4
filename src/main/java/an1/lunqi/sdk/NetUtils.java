/*
 * Runs the system ping command off the UI thread and reports back on the UI thread. The AsyncTask
 * fills two fields in doInBackground, and onPostExecute hands them to the listener.
 */
package an1.lunqi.sdk;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetUtils {
	
	public interface OnPingFinishListener{
		public void finish(boolean isSucceed, String inputStream);
	}
	
	public static void ping(final int pingCount,final int timeOutSec, final String ip,final OnPingFinishListener listener){
		AsyncTask<String, Object, Object> task = new AsyncTask<String, Object, Object>() {

			// Written on the background thread and read in onPostExecute, which the AsyncTask runs
			// after doInBackground finishes.
			boolean isSuccess = false;
			String receiveMsg = null;
			@Override
			protected Object doInBackground(String... params) {
				int status = -1;
				try {
					
					// 参数逐个传入，ip 不会被拆成多个参数
					String[] command = {"ping", "-c", String.valueOf(pingCount), "-w", String.valueOf(timeOutSec), ip};
					Process  p = Runtime.getRuntime().exec(command);
					
					BufferedReader successReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line;
					// Output lines are joined without separators, so the message is a single line.
					while((line = successReader.readLine()) != null){
						sb.append(line);
					}
					
					// Standard output is read fully before waitFor, so waitFor returns once the
					// process has exited. Exit status 0 counts as success.
					status = p.waitFor();
					isSuccess = status == 0 ? true : false;
					receiveMsg = sb.toString();
				} catch (IOException e) {
					e.printStackTrace();
					isSuccess = false;
					// On failure, the exception message replaces the ping output as the reported
					// text.
					receiveMsg = e.getMessage();
				} catch (InterruptedException e) {
					e.printStackTrace();
					isSuccess = false;
					receiveMsg = e.getMessage();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Object result) {
				if(listener != null){
					listener.finish(isSuccess, receiveMsg);
				}
			}
			
		};
		// The argument is unused, since all inputs are captured final parameters.
		task.execute("");
	}
	
}
