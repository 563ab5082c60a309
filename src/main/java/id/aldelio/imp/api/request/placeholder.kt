/*
 * Declares an empty class with no fields or methods.
 */
package id.aldelio.imp.api.request

class placeholder {
}
