/*
 * Declares a memberless service interface that OasisRepositories takes as its constructor
 * dependency.
 */
package id.valrovan.data.remote.oasis

interface OASISService {
}
