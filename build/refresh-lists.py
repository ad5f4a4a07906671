#!/usr/bin/env python3
"""Brings into the build every listed file that now compiles.

Usage: build/refresh-lists.py [list ...]   (names of excluded/<list>.txt; none means all lists)

Takes the named lists' files into the build, compiles (mvn compile), puts each file that shows an
error back on its list, and repeats until the build passes. MVN (default: mvn) runs Maven.
"""
import os, re, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(BASE)
ERR = re.compile(r'\[ERROR\] (?:file://)?' + re.escape(os.path.join(BASE, 'target', 'app-src')) + r'/([^:\s\[]+?\.(?:kt|java))[:\[]')


def read(path):
    """The paths a list names ('path  # why' pins a path: it stays listed for good)."""
    return [l.split('#', 1)[0].strip() for l in open(path) if l.split('#', 1)[0].strip()] if os.path.exists(path) else []


def pinned(path):
    return {l.split('#', 1)[0].strip() for l in open(path) if '#' in l and l.split('#', 1)[0].strip()} if os.path.exists(path) else set()


def comments(path):
    return [l for l in open(path) if l.startswith('#')] if os.path.exists(path) else []


def write(path, files):
    pins = {l.split('#', 1)[0].strip(): l for l in open(path) if '#' in l and l.split('#', 1)[0].strip()} if os.path.exists(path) else {}
    head = comments(path)
    open(path, 'w').write(''.join(head) + ''.join(pins.get(f, f + '\n') for f in sorted(set(files))))


def main():
    names = sys.argv[1:] or [f[:-4] for f in sorted(os.listdir('excluded')) if f.endswith('.txt')]
    home, keep = {}, set()
    for n in names:
        for f in read(f'excluded/{n}.txt'):
            home[f] = n
        keep |= pinned(f'excluded/{n}.txt')
    for n in names:
        write(f'excluded/{n}.txt', [f for f in home if home[f] == n and f in keep])
    mvn = os.environ.get('MVN', 'mvn').split()
    for it in range(100):
        r = subprocess.run(mvn + ['-B', '-o', '-q', 'compile'], capture_output=True, text=True)
        errors = set(ERR.findall(r.stdout))
        # Only the files taken in go back: a file that was in the build and shows an error now
        # meets a file taken in (a second declaration of its name, say), which goes back itself.
        bad = (errors & set(home)) - keep
        print(f'round {it}: exit {r.returncode}, {len(bad)} files put back', flush=True)
        if r.returncode == 0:
            break
        if not bad:
            sys.stdout.write(r.stdout[-4000:])
            sys.exit('the build fails in files that were in the build before: ' + ' '.join(sorted(errors)[:20]))
        keep |= bad
        for f in bad:
            with open(f'excluded/{home[f]}.txt', 'a') as out:
                out.write(f + '\n')
    else:
        sys.exit('no green build after 100 rounds')
    for n in names:
        p = f'excluded/{n}.txt'
        write(p, read(p))
    print(f'{len(home) - len(keep)} files came in, {len(keep)} stay listed')


if __name__ == '__main__':
    main()
