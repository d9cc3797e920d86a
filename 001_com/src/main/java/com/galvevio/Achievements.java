/*
 * Unlocks game achievements when mana, gold, purchase, play-time, gem or popularity thresholds are
 * reached, or when a single game event happens, by passing the achievement id to
 * GalveVio.sbloccaAchievement. Every public method ends in the synchronized SbloccaAchievement,
 * which keeps an in-memory set so each id is forwarded at most once per run. ControllaTutti starts
 * a background thread that reads state from the statistics, mana and shop singletons and re-runs
 * the state-based checks one after another, pausing one second between steps.
 */
package com.galvevio;

import com.galvevio.helper.negozio.NegozioBusiness;
import com.galvevio.helper.produzione.ManaBusiness;
import com.galvevio.helper.statistica.StatisticheBusiness;
import com.galvevio.helper.statistica.TipoStatistica;

import java.util.HashSet;
import java.util.Set;

public class Achievements {

	/**
	 * These ids are passed unchanged to GalveVio.sbloccaAchievement and double as keys in
	 * achievementSbloccati.
	 */
	public static final String IMakeMana20 = "CgkI683M2NMREAIQAQ";
	public static final String IMakeMana1000 = "CgkI683M2NMREAIQAg";
	public static final String IMakeMana100000 = "CgkI683M2NMREAIQBA";
	public static final String IMakeMana1000000 = "CgkI683M2NMREAIQBQ";
	public static final String IMakeMana100000000 = "CgkI683M2NMREAIQBg";

	public static final String ILikeGold100 = "CgkI683M2NMREAIQBw";
	public static final String ILikeGold1000 = "CgkI683M2NMREAIQCA";
	public static final String ILikeGold100000 = "CgkI683M2NMREAIQCQ";
	public static final String ILikeGold1000000 = "CgkI683M2NMREAIQCg";

	public static final String ImStacking10 = "CgkI683M2NMREAIQCw";
	public static final String ImStacking200 = "CgkI683M2NMREAIQDA";

	public static final String IBuyStuff10 = "CgkI683M2NMREAIQDQ";
	public static final String IBuyStuff50 = "CgkI683M2NMREAIQDg";

	public static final String IThankYouDev = "CgkI683M2NMREAIQDw";
	public static final String IHave99Problems = "CgkI683M2NMREAIQEA";
	public static final String IHavePrestige = "CgkI683M2NMREAIQEQ";
	public static final String ISellMana = "CgkI683M2NMREAIQEg";
	public static final String IAmTheBoss = "CgkI683M2NMREAIQEw";

	public static final String ImPlayingDontDisturb = "CgkI683M2NMREAIQGA";
	public static final String ImPlayingHardGoAway = "CgkI683M2NMREAIQGQ";
	public static final String ImSoBig = "CgkI683M2NMREAIQGg";
	public static final String IAmABookworm = "CgkI683M2NMREAIQGw";
	public static final String IOwnGems = "CgkI683M2NMREAIQFA";

	public static final String IReallyLikeGalveVio = "CgkI683M2NMREAIQFQ";
	public static final String a5StarsGame = "CgkI683M2NMREAIQFg";
	public static final String classificaGlobale = "CgkI683M2NMREAIQFw";

	/**
	 * Ids already forwarded during this run. The set is static and held only in memory. It is read
	 * and written only inside SbloccaAchievement, so the class lock guards it.
	 */
	private static Set<String> achievementSbloccati = new HashSet<String>(
			100);

	/**
	 * Each tier has its own if rather than an else-if, so one large value unlocks every lower tier
	 * in a single call. For example, 150000 unlocks the 20, 1000 and 100000 tiers in that order.
	 * Thresholds are inclusive, and repeated calls are filtered by SbloccaAchievement.
	 */
	public static void CheckAchievementsMana(long manaProdotto) {
		if (manaProdotto >= 20) {
			SbloccaAchievement(IMakeMana20);
		}
		if (manaProdotto >= 1000) {
			SbloccaAchievement(IMakeMana1000);
		}
		if (manaProdotto >= 100000) {
			SbloccaAchievement(IMakeMana100000);
		}
		if (manaProdotto >= 1000000) {
			SbloccaAchievement(IMakeMana1000000);
		}
		if (manaProdotto >= 100000000) {
			SbloccaAchievement(IMakeMana100000000);
		}
	}

	/**
	 * Tiers are independent and inclusive, as in the mana check. For example, 1000 unlocks both
	 * the 100 and the 1000 tier.
	 */
	public static void CheckAchievementsGold(long goldGuadagnato) {
		if (goldGuadagnato >= 100) {
			SbloccaAchievement(ILikeGold100);
		}
		if (goldGuadagnato >= 1000) {
			SbloccaAchievement(ILikeGold1000);
		}
		if (goldGuadagnato >= 100000) {
			SbloccaAchievement(ILikeGold100000);
		}
		if (goldGuadagnato >= 1000000) {
			SbloccaAchievement(ILikeGold1000000);
		}
	}

	/**
	 * Both tiers are inclusive, so 200 purchases unlock the 10 and the 200 tier together.
	 */
	public static void CheckAchievementsCostruzioniMana(int costruzioniManaComprate) {
		if (costruzioniManaComprate >= 10) {
			SbloccaAchievement(ImStacking10);
		}
		if (costruzioniManaComprate >= 200) {
			SbloccaAchievement(ImStacking200);
		}
	}
	
	public static void CheckAchievementsOggettiNegozio(int oggettiNegozioComprati) {
		if (oggettiNegozioComprati >= 10) {
			SbloccaAchievement(IBuyStuff10);
		}
		if (oggettiNegozioComprati >= 50) {
			SbloccaAchievement(IBuyStuff50);
		}
	}
	
	public static void CheckAchievementsTempoDiGioco() {
		StatisticheBusiness statistiche = StatisticheBusiness.getInstance();
		// Integer division truncates to whole hours. For example, 43199 seconds gives 11, which
		// unlocks the 1-hour tier but not the 12-hour one.
		int ore = (int) ((long)statistiche.getStatistica(TipoStatistica.secondiDiGioco) / 3600);
		if (ore >= 1) {
			SbloccaAchievement(ImPlayingDontDisturb);
		}
		if (ore >= 12) {
			SbloccaAchievement(ImPlayingHardGoAway);
		}
	}
	
	public static void MaxGrandezzaNegozio() {
		SbloccaAchievement(ImSoBig);
	}
	
	public static void PrimaPubblicitaGuardata() {
		SbloccaAchievement(IThankYouDev);
	}
	
	public static void CheckAchievementPopolarita(float popolarita) {
		// The comparison is strict, so a popularity of exactly 0.99f does not unlock the
		// achievement.
		if (popolarita > 0.99f) {
			SbloccaAchievement(IHave99Problems);
		}
	}
	
	public static void Prestigio() {
		SbloccaAchievement(IHavePrestige);
	}
	
	public static void PrimaAperturaNegozio() {
		SbloccaAchievement(ISellMana);
	}
	
	public static void PrimoImpiegato() {
		SbloccaAchievement(IAmTheBoss);
	}
	
	public static void LettoTuttoIlManuale() {
		SbloccaAchievement(IAmABookworm);
	}
	
	public static void CheckAchievementGemme(int gemme) {
		// The threshold is inclusive, so exactly 25000 gems is enough.
		if (gemme >= 25000) {
			SbloccaAchievement(IOwnGems);
		}
	}
	
	public static void LikeFacebook() {
		SbloccaAchievement(IReallyLikeGalveVio);
	}
	
	public static void LikeGooglePlay() {
		SbloccaAchievement(a5StarsGame);
	}
	
	public static void ControllaTutti() {
		// The checks run off the calling thread, and ControllaTutti returns as soon as the thread
		// starts. Each step reads the singletons at the moment it runs, not from an earlier
		// snapshot, so the full pass takes about nine seconds.
		Thread thread = new Thread() {
		    public void run() {
		    	// An interrupt during any sleep jumps to the catch, which prints the stack trace
		    	// and skips all remaining checks.
		    	try {
		    		StatisticheBusiness statistiche = StatisticheBusiness.getInstance();
			    	Achievements.CheckAchievementGemme(ManaBusiness.getInstance().getGemmeMana());
			    	sleep(1000);
			    	Achievements.CheckAchievementPopolarita(NegozioBusiness.getInstance().getPopolaritaNegozio());
			    	sleep(1000);
			    	if (Impostazioni.prestigioAttivato) {
			    		Achievements.Prestigio();
			    	}
			    	sleep(1000);
			    	// This unlocks when the flag is false, the reverse of the prestige and
			    	// advertisement checks around it.
			    	if (!Impostazioni.primoStartNegozio) {
			    		Achievements.PrimaAperturaNegozio();
			    	}
			    	sleep(1000);
			    	if (Impostazioni.pubblicitaGuardata) {
			    		Achievements.PrimaPubblicitaGuardata();
			    	}
			    	sleep(1000);
			    	if (!NegozioBusiness.getInstance().getListaDipendenti().isEmpty()) {
			    		Achievements.PrimoImpiegato();
			    	}
			    	sleep(1000);
			    	// Only exact equality with the maximum counts here.
			    	if (NegozioBusiness.getInstance().getGrandezzaNegozio() == NegozioBusiness.MAX_GRANDEZZA_NEGOZIO) {
			    		Achievements.MaxGrandezzaNegozio();
			    	}
			    	sleep(1000);
			    	// The statistic is narrowed to int before the threshold comparison.
			    	Achievements.CheckAchievementsCostruzioniMana((int)(statistiche.getStatistica(TipoStatistica.numeroCostruzioniComprate)));
			    	sleep(1000);
			    	Achievements.CheckAchievementsOggettiNegozio((int)(statistiche.getStatistica(TipoStatistica.numeroOggettiComprati)));
			    	sleep(1000);
			    	Achievements.CheckAchievementsTempoDiGioco();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		    }
		};
		thread.start();
	}

	/**
	 * Forwards each id at most once per run. The id is added only after the call returns, so if
	 * GalveVio.sbloccaAchievement throws, it is not recorded and the next check sends it again.
	 */
	private static synchronized void SbloccaAchievement(String achievement) {
		// Because the method is synchronized, the check-then-add cannot interleave between the
		// ControllaTutti thread and other callers. This keeps the same id from being forwarded
		// twice.
		if (!achievementSbloccati.contains(achievement)) {
			GalveVio.sbloccaAchievement(achievement);
			achievementSbloccati.add(achievement);
		}
	}
}
