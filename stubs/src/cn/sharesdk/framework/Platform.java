package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK platform: its name.
 */
public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
