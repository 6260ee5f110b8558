/*
 * Declares an empty class with no members, supertype or behavior.
 */
package com.zennenex.monicaversoplugins.activities

class ExpandedControlsActivity
