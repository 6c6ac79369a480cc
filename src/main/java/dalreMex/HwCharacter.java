package dalreMex;

/**
 * Componente che rappresenta un carattere isolato della word. Le sue ROI e il suo indice sono
 * quelli di Component.
 */
public class HwCharacter extends Component {

	private static final long serialVersionUID = 1L;

}
