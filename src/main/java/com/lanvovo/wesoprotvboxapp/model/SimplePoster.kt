package com.lanvovo.wesoprotvboxapp.model

/**
 * A poster in ModalDemo's postersMainArray. Nothing reads a poster's fields, so it declares none.
 */
class SimplePoster
