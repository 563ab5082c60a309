/*
 * Declares Division, a class with no fields or methods.
 */
package id.valrovan.data.entity.idm.misc;

public class Division {

}
