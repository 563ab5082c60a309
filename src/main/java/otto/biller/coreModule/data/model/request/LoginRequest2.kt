/*
 * Subclasses LoginRequest without adding members, so it keeps that empty shape.
 */
package otto.biller.coreModule.data.model.request

import otto.biller.coreModule.auth.model.request.LoginRequest

class LoginRequest2 : LoginRequest()
