/*
 * Models an employee bound to a workbench, which holds the employee's level, experience and the
 * day of the last vacation. Vacations are measured in elapsed game days from that day. After
 * giorniLavorativi days deveAndareInVacanza becomes true, and 28 days later isVacanzaFinita does.
 * The caller calls vaiInVacanza and later ritornaDaVacanza, which hides and then shows the sprite,
 * posts a message each time, and starts a new working period.
 */
package com.galvevio.helper.negozio.personaggi;

import com.galvevio.Assets;
import com.galvevio.helper.negozio.MappaGioco;
import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.negozio.oggetti.BancoDaLavoro;
import com.galvevio.helper.tempo.TempoBusiness;
import com.galvevio.ui.UiManager;
import com.utility.Utility;

public class Dipendente extends Personaggio
{
	protected BancoDaLavoro banco;
	protected long giorniLavorativi;
	protected boolean	inVacanza;

	
	public Dipendente(MappaGioco mappa, int x, int y, BancoDaLavoro banco)
	{
		super(mappa, x, y);
		
		this.banco = banco;
		
		// 200 to 329 working days before the next vacation.
		this.giorniLavorativi = 200 + rand.nextInt(130);
		this.inVacanza = false;
		
		this.setLivello(0);
	}

	public BancoDaLavoro getBanco()
	{
		return banco;
	}

	public void setBanco(BancoDaLavoro banco)
	{
		this.banco = banco;
	}
	
	@Override
	public int getLivello()
	{
		// Level and experience are read from the bench, so banco must be set.
		return banco.getLivello();
	}
	
	@Override
	public int getEsperienza()
	{
		return banco.getEsperienza();
	}
	
	@Override
	public float getVelocita()
	{
		// Integer division: levels 0 to 3 add nothing, and levels 4 to 7 add 1.
		return VELOCITA_PG_BASE + getLivello() / 4;
	}

	@Override
	public String getPensieri()
	{
		return Assets.testi_generali.get("umore_dipendenti");
	}
	
	public boolean deveAndareInVacanza()
	{
		return (TempoBusiness.getInstance().getGiorniTrascorsi() - banco.getGiornoUltimaVacanza()) >= giorniLavorativi;
	}

	public boolean isInVacanza()
	{
		return inVacanza;
	}
	
	public boolean isVacanzaFinita()
	{
		// Example: last vacation on day 100 with 250 working days means leaving on day 350 and
		// being due back on day 378.
		return (TempoBusiness.getInstance().getGiorniTrascorsi() - banco.getGiornoUltimaVacanza()) >= (giorniLavorativi + 28);
	}

	public void vaiInVacanza()
	{
		inVacanza = true;
		animazione.setVisible(false);
		String text = String.format(Assets.testi_generali.get("messaggio_comunicazione_dipendente_in_vacanza"), Utility.wrapInGreen(" " 
				+ getNomePG()));
		UiManager.getInstance().getUi().aggiungiNuovoMessaggio(text);
	}
	
	public void ritornaDaVacanza()
	{
		inVacanza = false;
		animazione.setVisible(true);
		// The employee reappears at the shop entrance.
		this.setPosizione(NegozioBusiness.getInstance().getEntrata().getPosizione());
		
		giorniLavorativi = 200 + rand.nextInt(130);
		
		// Restarts the count from today, so the next vacation falls a fresh 200 to 329 days later.
		banco.setGiornoUltimaVacanza(TempoBusiness.getInstance().getGiorniTrascorsi());
		String text = String.format(Assets.testi_generali.get("messaggio_comunicazione_dipendente_ritorna_da_vacanza"), Utility.wrapInGreen(" " 
				+ getNomePG()));
		UiManager.getInstance().getUi().aggiungiNuovoMessaggio(text);
	}
	
	
}
