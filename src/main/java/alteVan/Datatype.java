/*
 * Sorts data kinds into active, passive and acoustic families, each in basic, user-defined and,
 * for the first two, generic form.
 */
package alteVan;

public enum Datatype {
	ACTIVE, PASSIVE, ACTIVE_USER, PASSIVE_USER, ACTIVE_GENERIC, PASSIVE_GENERIC, ACOUSTICS, ACOUSTICS_USER;

	/**
	 * Any constant outside the active family, the acoustic ones included, maps to PASSIVE_GENERIC;
	 * getBasicType below maps the same way to ACTIVE or PASSIVE.
	 */
	public Datatype getGenericType() {
		if (this == ACTIVE || this == ACTIVE_GENERIC || this == ACTIVE_USER) {
			return ACTIVE_GENERIC;
		}
		return PASSIVE_GENERIC;
	}

	public Datatype getBasicType() {
		if (this == ACTIVE || this == ACTIVE_GENERIC || this == ACTIVE_USER) {
			return ACTIVE;
		}
		return PASSIVE;
	}

	public boolean isGeneric() {
		if (this == ACTIVE_GENERIC || this == PASSIVE_GENERIC) {
			return true;
		}
		return false;
	}

	public boolean isUserDefined() {
		if (this == ACTIVE_USER || this == PASSIVE_USER || this == ACOUSTICS_USER) {
			return true;
		}
		return false;
	}

	public boolean isActiveType() {
		if (this == ACTIVE_USER || this == ACTIVE_GENERIC || this == ACTIVE) {
			return true;
		}
		return false;
	}

	public boolean isPassiveType() {
		if (this == PASSIVE_USER || this == PASSIVE_GENERIC || this == PASSIVE) {
			return true;
		}
		return false;
	}

	public boolean isAcousticsType() {
		if (this == ACOUSTICS_USER || this == ACOUSTICS) {
			return true;
		}
		return false;
	}

	/**
	 * Only the three basic kinds have their own user kind; any other constant, e.g. PASSIVE_USER,
	 * falls back to ACTIVE_USER.
	 */
	public Datatype getUserType() {
		if (this == ACTIVE) {
			return ACTIVE_USER;
		}
		if (this == PASSIVE) {
			return PASSIVE_USER;
		}
		if (this == ACOUSTICS) {
			return ACOUSTICS_USER;
		}
		return ACTIVE_USER;
	}
}
