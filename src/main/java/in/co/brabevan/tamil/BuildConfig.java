package in.co.brabevan.tamil;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
