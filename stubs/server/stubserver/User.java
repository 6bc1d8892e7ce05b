// Server replacement: a user of the one user store shared by the main API and the passport service.
package stubserver;

public class User {
	public String id;
	/** The phone number, which is the user name on every host. */
	public String userName;
	public String pwd;
	public String nickname;
	/** "1" male, "0" female. */
	public String sex = "0";
	/** Avatar, full URL. */
	public String src;
	public String inviteCode;
	public String channel = "";
	public int coins;
	public String city = "";
	public String resume = "";
	public String birthday = "";
	/** Background, path relative to http://api.example. */
	public String background = "";
}
