package id.valrovan.data.entity.idm.misc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The data of an IDM account check; nothing reads its fields yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckAccountResponseData {
}
