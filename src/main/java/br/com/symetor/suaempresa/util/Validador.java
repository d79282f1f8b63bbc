package br.com.symetor.suaempresa.util;

import android.util.Patterns;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that validate text input (dates dd/mm/aaaa, times hh:mm, e-mail, phone, CPF and
 * CNPJ) and return a boolean.
 */
public final class Validador {

	/**
	 * Construtor privado por se tratar de uma classe utilitária.
	 */
	private Validador(){}
	
	/**
	 * Verifica a existência de datas inválidas em formato String ["dd/mm/aaaa"].
	 *
	 * @param data Data informada para validação ["dd/mm/aaaa"].
	 * @return Retorna falso caso a data em validação seja inválida.
	 */
	public static boolean validarData(String data) {
		boolean datavalida = true;

		// Verifica a existência de Letras e formato ["xx/xx/xxxx"]
		Pattern pat = Pattern.compile("[0-9]{2}/[0-9]{2}/[0-9]{4}");
		Matcher mat = pat.matcher(data);
		if (!mat.matches()) {
			datavalida = false;
		} else {

			// separação da data informada
			int meses[] = { 1, 3, 5, 7, 8, 10, 12 };
			int meses30[] = { 4, 6, 9, 11 };
			// matches() covers the whole string, so two, two and four digits are guaranteed at
			// these fixed offsets and parseInt cannot fail here.
			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(3, 5));
			int ano = Integer.parseInt(data.substring(6, 10));

			// Verifica por mês se existe valor para o dia informado
			for (int i = 0; i < meses.length; i++) {// janeiro, março, maio, julho,
													// agosto, outubro, dezembro
				if (mes == meses[i]) {
					return dia > 0 && dia <= 31;
				}
			}

			for (int i = 0; i < meses30.length; i++) {// abril, junho,
														// setembro, novembro
				if (mes == meses30[i]) {
					return dia > 0 && dia <= 30;
				}
			}

			// mês inexistente
			if (mes != 2) {
				return false;
			}

			// exceção fevereiro ano comum/bissexto/centena
			if (ano % 4 == 0 && ano % 100 != 0) {
				if (dia > 0 && dia <= 29) {
					return datavalida;
				}
			} else if (ano % 4 == 0 && ano % 100 == 0 && ano % 400 == 0) {
				if (dia > 0 && dia <= 29) {
					return datavalida;
				}
			} else if (dia > 0 && dia <= 28) {
				return datavalida;
			}
			datavalida = false;
		}
		return datavalida;
	}

	/**
	 * Verifica a existência de horas inválidas em formato String ["hh:mm"].
	 *
	 * @param hora Hora a ser verificada.
	 * @return Retorna falso caso encontre hora inválida.
	 */
	public static boolean validarHora(String hora) {
		boolean valorhoravalido = true;

		// Verifica a existência de Letras e formato ["xx:xx"]
		Pattern pat = Pattern.compile("[0-9]{2}:[0-9]{2}");
		Matcher mat = pat.matcher(hora);
		if (!mat.matches()) {
			valorhoravalido = false;
		} else {

			// separação da hora informada
			Integer hh = Integer.parseInt(hora.substring(0, 2));
			Integer mi = Integer.parseInt(hora.substring(3, 5));
			valorhoravalido = hh <= 23 && mi <= 59;
		}
		return valorhoravalido;
	}

	/**
	 * Verifica se a primeira data é maior-igual-menor em relação a segunda
	 * data.
	 *
	 * @param dataIni Data inicial.
	 * @param dataFin Data final.
	 * @return Retorna verdadeiro caso a data inicial seja maior ou igual à final.
	 */
	public static boolean verificaDataMaiorIgual(String dataIni, String dataFin) {
		boolean dataIniValida, dataFinValida;
		dataIniValida = Validador.validarData(dataIni);
		dataFinValida = Validador.validarData(dataFin);
		if (dataIniValida && dataFinValida) { // se for válida
			// o mês do GregorianCalendar começa em zero
			Calendar calendarioIni = new GregorianCalendar(
					Integer.parseInt(dataIni.substring(6, 10)),
					Integer.parseInt(dataIni.substring(3, 5)) - 1,
					Integer.parseInt(dataIni.substring(0, 2)));
			Calendar calendarioFin = new GregorianCalendar(
					Integer.parseInt(dataFin.substring(6, 10)),
					Integer.parseInt(dataFin.substring(3, 5)) - 1,
					Integer.parseInt(dataFin.substring(0, 2)));
			// This constructor builds both calendars at midnight, so only the day decides the
			// order. Equal dates, or a final date earlier than the initial one, return true.
			if (calendarioIni.compareTo(calendarioFin) == 0) { // data inicial é igual
															// a final?
				return true;
			} else {
				if (calendarioFin.before(calendarioIni)) { // data inicial é
														// maior que a final?
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Verifica se a primeira data é igual a segunda.
	 *
	 * @param dataIni Data inicial.
	 * @param dataFin Data final.
	 * @return Retorna verdadeiro caso sejam iguais.
	 */
	public static boolean verificaDataIgual(String dataIni, String dataFin) {
		boolean dataIniValida, dataFinValida;
		dataIniValida = Validador.validarData(dataIni);
		dataFinValida = Validador.validarData(dataFin);
		Calendar calendarioIni = null;
		Calendar calendarioFin = null;
		if (dataIniValida && dataFinValida) { // se for válida
			// o mês do GregorianCalendar começa em zero
			calendarioIni = new GregorianCalendar(
					Integer.parseInt(dataIni.substring(6, 10)),
					Integer.parseInt(dataIni.substring(3, 5)) - 1,
					Integer.parseInt(dataIni.substring(0, 2)));
			calendarioFin = new GregorianCalendar(
					Integer.parseInt(dataFin.substring(6, 10)),
					Integer.parseInt(dataFin.substring(3, 5)) - 1,
					Integer.parseInt(dataFin.substring(0, 2)));
			// compareTo checks the full instant, but both values are at midnight, so this is a day
			// comparison.
			if (calendarioIni.compareTo(calendarioFin) == 0) { // data inicial é igual
															// a final?
				return true;
			}
		}
		return false;
	}

	/**
	 * Verifica se a segunda hora é maior ou igual em relação à primeira hora.
	 *
	 * @param horaIni Hora inicial.
	 * @param horaFin Hora final.
	 * @return Retorna verdadeiro caso a hora final não seja anterior à inicial.
	 */
	public static boolean verificaHoraMaior(String horaIni, String horaFin) {
		boolean horaIniValida, horaFinValida;
		horaIniValida = Validador.validarHora(horaIni);
		horaFinValida = Validador.validarHora(horaFin);
		if (horaIniValida && horaFinValida) { // se for válida
			// Both calendars keep today's date from getInstance, and seconds and milliseconds are
			// cleared, so only hour and minute decide the order. Equal times return true.
			Calendar calendarioIni = Calendar.getInstance();
			Calendar calendarioFin = Calendar.getInstance();
			calendarioIni.set(Calendar.HOUR_OF_DAY, Integer.parseInt(horaIni.substring(0,2)));
			calendarioIni.set(Calendar.MINUTE, Integer.parseInt(horaIni.substring(3,5)));
			calendarioIni.set(Calendar.SECOND, 0);
			calendarioIni.set(Calendar.MILLISECOND, 0);
			calendarioFin.set(Calendar.HOUR_OF_DAY, Integer.parseInt(horaFin.substring(0,2)));
			calendarioFin.set(Calendar.MINUTE, Integer.parseInt(horaFin.substring(3,5)));
			calendarioFin.set(Calendar.SECOND, 0);
			calendarioFin.set(Calendar.MILLISECOND, 0);
			if (calendarioFin.before(calendarioIni)) { // hora inicial é
													// maior que a final?
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Verifica a existência de datas inválidas em formato String ["dd/mm/aaaa"].
	 *
	 * @param data Data a ser verificada.
	 * @return Retorna falso caso encontre data inválida.
	 */
	@Deprecated
	public static boolean verificaData(String data) {
		// Checks the shape only. Digit values are not range-checked, so "99/99/0000" passes.
		boolean datavalida = true;

		// Verifica a existência de Letras e formato ["xx/xx/xxxx"]
		Pattern pat = Pattern.compile("[0-9]{2}/[0-9]{2}/[0-9]{4}");
		Matcher mat = pat.matcher(data);

		if (!mat.matches()) {
			datavalida = false;
		}
		return datavalida;
	}
	
	/**
	 * Verifica se email é válido.
	 * 
	 * @param email email para validação.
	 * @return true caso seja válido.
	 */
	public static boolean validarEmail(String email) {
		// matches() requires the whole string to fit Android's EMAIL_ADDRESS pattern, not just
		// part of it.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	/**
	 * Verifica se um telefone (fixo ou celular) é válido.
	 * 
	 * @param telefone para validação.
	 * @return true caso válido.
	 */
	public static boolean validarTelefone(String telefone) {
		// replaceAll takes a regular expression, which is why the parentheses are escaped.
		// Example: "(11) 98765-4321" becomes "11987654321", 11 digits, and passes. Dots or a
		// leading + are not stripped, so such input fails.
		telefone = telefone.replaceAll("\\(", "");
		telefone = telefone.replaceAll("\\)", "");
		telefone = telefone.replaceAll("-", "");
		telefone = telefone.replaceAll(" ", "");
		Pattern pFixo 	 = Pattern.compile("[0-9]{10}");
		Pattern pCelular = Pattern.compile("[0-9]{11}");
		// Only ten or eleven digits pass; any other count fails.
		return pFixo.matcher(telefone).matches() || pCelular.matcher(telefone).matches();
	}
	
	/**
	 * Valida um CPF ou CNPJ
	 * 
	 * @param cpfcnpj  CPF ou CNPJ a ser validado
	 * @return true para caso válido / false para não válido
	 */
	public static boolean validarCpfCnpj(String cpfcnpj){
		try {
			// A null or empty value makes the CPF check throw. The exception is caught below and
			// the result is false.
			if (validarCpf(cpfcnpj))
				return true;
			return validarCnpj(cpfcnpj); // tenta validar por cnpj se não passou no cpf...
			            
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 *  Valida o número de CPF.
	 * 
	 * @param cpf  CPF a ser validado
	 * @return true para caso válido / false para não válido
	 */
	public static boolean validarCpf(String cpf) { 


		if (!cpf.substring(0, 1).equals("")) {
			try {

	        	// Remove a formatação
	            cpf = cpf.replace('.', ' ').replace('-', ' ');
				cpf = cpf.replaceAll(" ", "");        
	        	//Limpa os valores de controle e iniciais
	            int digitoVerificador = 0;
	            int x = 11;
	            int total = 0;
		        String iniciaisDesconsiderar[]={"00000000000","11111111111","22222222222","33333333333","44444444444","55555555555","66666666666","77777777777","88888888888","99999999999"};
				//quantidade de sequências inválidas
	            int iniciais = iniciaisDesconsiderar.length;
				//se informado um CPF com tamanho diferente de 11 posições
				if (cpf.length()!=11) return false;
	
				//verifica se o CPF é uma das sequências inválidas
				boolean cpfOK=true;
				// Repeated-digit strings such as "11111111111" satisfy both check digits, so they
				// are rejected before the arithmetic.
				for (int i = 0; i < iniciais; i++) {
	               // verifica nesse array se o CPF esta nele
					if (cpf.equalsIgnoreCase(iniciaisDesconsiderar[i])){
	               		cpfOK = false;
					}
				}
	         
				//se for sequência inválida
				if (!cpfOK) {
				  return  false;
				} else{
	            // for que calcula as somas dos dígitos verificadores do CPF
		            for (int i = 1; i < (cpf.length() - 1); i++) {
		            	// Digits at positions 0 to 8 are weighted 10 down to 2 for the first check
		            	// digit and 11 down to 3 for the second. A non-digit makes Integer.valueOf
		            	// throw, and that ends in false.
		            	int j=i-1,k=i;
		            	Integer nCol = Integer.valueOf(cpf.substring(j, k));
		               	digitoVerificador = digitoVerificador + (nCol * (x - i));
		               	total = total + (nCol * ((x + 1) - i));
		            }
	            
	            digitoVerificador = digitoVerificador % 11;
	            if (digitoVerificador < 2){
	            	digitoVerificador = 0;
	            } else{
	            	digitoVerificador = 11 - digitoVerificador;
	            }
	            // The first check digit joins the second sum with weight 2. Example: for
	            // "123456789" the sums are 210 and 255, the digits are 0 and 9, and "12345678909"
	            // is accepted.
	            total = total + (digitoVerificador * 2);
	            total = total % 11;
	            if (total < 2){
	            	total = 0;
	            } else{
	            	total = 11 - total;
	            }

	            // Comparando os Dois digitos com os do CPF
	            if (!cpf.substring(cpf.length() - 2).equals(String.valueOf(digitoVerificador) + String.valueOf(total)))
	               return (false);

		            return true; // retorna como CPF válido
		         }  
		                     
			} catch (Exception e) {
	        	e.printStackTrace();
			}
			return false;
	
		}
		return false;
	}
	
	
	/**
	 *  Valida os dígitos verificadores do CNPJ.
	 * 
	 * @param cnpj CNPJ a ser validado
	 * @return true para caso válido / false para não válido
	 */
	public static boolean validarCnpj(String cnpj) {  
		if (!cnpj.substring(0, 1).equals("")) {
	  
			try {
		      
				// Remove a formatação
				cnpj = cnpj.replace('.', ' ').replace('/', ' ').replace('-', ' ');
				cnpj = cnpj.replaceAll(" ", "");
				          
				// Testa strings de cnpj inválidos
			    if (cnpj.equalsIgnoreCase("00000000000000")) {
			    	return false;	
			    }
			    
			    //verifica o tamanho. Se diferente de 14 não deve continuar validação.
			    if (cnpj.length() != 14) {
			    	return false;
			    }  
			    
				//verifica primeiro digito verificador 
				String dig12=cnpj.substring(0,12); //primeiras 12 posições
				char[] cnpjChar = cnpj.toCharArray();	  //converte a string para char
				int nPeso = 5; 
				int nSoma = 0; 
				int nDigito = 0;
				// Weights run 5,4,3,2 and then 9 down to 2 over the first 12 characters. The
				// second pass also covers position 12 and starts at 6. Example: "11222333000181"
				// gives sums 102 and 120, remainders 3 and 10, and check digits 8 and 1.
				for (int i = 0; i < 12; i++) {
					// Subtracting 0x30, the code of '0', turns a digit character into its value.
					// Any other character adds nothing but still uses up a weight.
					if ((cnpjChar[i] - 0x30 >= 0) && (cnpjChar[i] - 0x30 <= 9)) {
						nDigito = cnpjChar[i] - 0x30;
						nSoma = nSoma + (nDigito * nPeso);
					}
					nPeso = nPeso - 1;
					if (nPeso < 2) {
						nPeso = 9;
					}
				} //fim do for
				int nResto = nSoma % 11;
				if (nResto < 2) {
					nDigito = 0;
				} 
				else {
					nDigito = 11 - nResto;
				}
	
				dig12=dig12+ (nDigito == 10 | nDigito == 11 ? "0" : Integer.toString(nDigito)); 
				
				//segundo digito verificador
				nPeso = 6; 
				nSoma = 0; 
				nDigito = 0;
	
				for (int i = 0; i < 13; i++) {
					if ((cnpjChar[i] - 0x30 >= 0) && (cnpjChar[i] - 0x30 <= 9)){
						nDigito = cnpjChar[i] - 0x30;
						nSoma = nSoma + (nDigito * nPeso);
					}
					nPeso = nPeso - 1;
					if (nPeso < 2){
						nPeso = 9;
					}
				}
	
				nResto = nSoma % 11;
				if (nResto < 2){
					nDigito = 0;
				}else{
					nDigito = 11 - nResto;
				}
	
				dig12=dig12+ (nDigito == 10 | nDigito == 11 ? "0" : Integer.toString(nDigito));
	
				// The rebuilt string is the first 12 input characters plus both computed digits,
				// so it must equal the stripped input exactly.
				return cnpj.equals(dig12);
	  
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		return false;
		
	}  

}
