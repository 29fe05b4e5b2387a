/*
 * Stand-in for RongCloud IM (not served): a member's name within one group. Nothing here asks for
 * it (no group-member provider is set), so it only serves as the provider's return type.
 */
package io.rong.imkit.model;

public class GroupUserInfo {
}
