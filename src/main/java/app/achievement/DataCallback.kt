/*
 * Declares DataCallback, an interface with no members to implement.
 */
package app.achievement

interface DataCallback
