package otto.biller.coreModule.auth.model.request

/**
 * The login's body; the credential goes in the Authorization header.
 */
open class LoginRequest
