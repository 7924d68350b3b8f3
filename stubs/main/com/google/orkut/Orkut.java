// Stand-in for Orkut's service, which is gone and has no client served (a sign-in service, not
// rebuilt): sign-in approves at once, and the service keeps posts in memory while signed in.
package com.google.orkut;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Orkut {
	public static final List<String> posts = new ArrayList<String>();
	private boolean signedIn;

	public void signIn() {
		signedIn = true;
	}

	public void signOut() {
		signedIn = false;
	}

	public void post(String status) throws IOException {
		if (!signedIn) {
			throw new IOException("Not signed in to Orkut");
		}
		posts.add(status);
	}
}
