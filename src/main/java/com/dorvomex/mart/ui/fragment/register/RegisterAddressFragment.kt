package com.dorvomex.mart.ui.fragment.register

import app.zenroro.com.codebase.base.BaseFragment

/**
 * The address step of a registration form. GrosirChangeShipment makes one and shows the region
 * picker in its place; nothing else of it is used.
 */
class RegisterAddressFragment : BaseFragment()
