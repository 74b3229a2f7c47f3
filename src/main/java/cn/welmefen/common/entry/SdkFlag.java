package cn.welmefen.common.entry;

/**
 * Which SDK family the game runs: the 3K (KKK), Fish or JCPlay fusion. Travels as an Intent extra.
 */
public enum SdkFlag {
	/**
	 * Enums are serialized by name, so renaming or removing a constant breaks reading back an
	 * extra that holds it.
	 */
	NONE, KKK, FISH, JCPLAY
}
