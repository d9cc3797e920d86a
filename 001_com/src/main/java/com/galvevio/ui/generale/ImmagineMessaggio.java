/*
 * A stretchable message panel at the origin, with separate top, middle and bottom frames; it never
 * slides.
 */
package com.galvevio.ui.generale;

import com.galvevio.Assets;

public class ImmagineMessaggio extends ImmagineAllungabile {
	
	public ImmagineMessaggio(String testo) {
		super(testo, Assets.cornice_allungabile_sopra, Assets.cornice_allungabile_meta, Assets.cornice_allungabile_sotto, 0, 0);
		setFont(Assets.font_grande);
	}
}
